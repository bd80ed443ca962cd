package unnamed;

// Shaped like Tink's ParametersParser: marks a parser of one parameters type; the parsing is
// ParametersParsingFunction.
public interface ParametersParser {
}
