package unnamed;

// Shaped like Tink's KeyParser.KeyParsingFunction: turns a serialized key into a key.
public interface KeyParsingFunction {
    Object parseChaCha20Poly1305Key(KeyEncoding key);
}
