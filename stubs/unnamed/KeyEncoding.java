package unnamed;

// Shaped like Tink's Serialization: a key in some serialized form (SerializedKey is the proto one).
public interface KeyEncoding {
}
