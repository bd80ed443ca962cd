package unnamed;

// Shaped like Tink's KeyParser: marks a parser of one key type; the parsing is KeyParsingFunction.
public interface KeyParser {
}
