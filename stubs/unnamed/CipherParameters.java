package unnamed;

// Shaped like Tink's AesGcmParameters: key, IV and tag sizes in bytes, and the output variant.
public class CipherParameters {
    public final int keySizeBytes;
    public final int ivSizeBytes;
    public final int tagSizeBytes;
    public final String variant;

    public CipherParameters(int keySizeBytes, int ivSizeBytes, int tagSizeBytes, String variant) {
        this.keySizeBytes = keySizeBytes;
        this.ivSizeBytes = ivSizeBytes;
        this.tagSizeBytes = tagSizeBytes;
        this.variant = variant;
    }
}
