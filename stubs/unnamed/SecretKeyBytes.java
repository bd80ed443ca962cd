package unnamed;

// Shaped like Tink's SecretBytes: key material held as a private copy.
public class SecretKeyBytes {
    private final byte[] bytes;

    private SecretKeyBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static SecretKeyBytes copyFrom(byte[] bytes) {
        return new SecretKeyBytes(bytes.clone());
    }

    public final byte[] toByteArray() {
        return bytes.clone();
    }
}
