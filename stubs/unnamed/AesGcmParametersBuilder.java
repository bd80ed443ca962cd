package unnamed;

import java.security.InvalidAlgorithmParameterException;

// Shaped like Tink's AesGcmParameters.Builder. The int is a merged-class id.
public class AesGcmParametersBuilder {
    public int keySizeBytes;
    public int ivSizeBytes;
    public int tagSizeBytes;
    public String variant;

    public AesGcmParametersBuilder(int id) {
    }

    // AES takes 128-, 192- and 256-bit keys only.
    public final void setKeySizeBytes(int keySizeBytes) throws InvalidAlgorithmParameterException {
        if (keySizeBytes != 16 && keySizeBytes != 24 && keySizeBytes != 32) {
            throw new InvalidAlgorithmParameterException("Invalid key size " + keySizeBytes + "; only 16-byte, 24-byte and 32-byte AES keys are supported");
        }
        this.keySizeBytes = keySizeBytes;
    }

    /**
     * Unlike Tink, which rejects an unset size or variant, build here checks nothing.
     */
    public final CipherParameters build() {
        return new CipherParameters(keySizeBytes, ivSizeBytes, tagSizeBytes, variant);
    }
}
