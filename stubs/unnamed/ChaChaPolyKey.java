/*
 * Holds a ChaCha20-Poly1305 key checked on creation; unlike Tink's key, it keeps the variant as a
 * string and derives no output prefix.
 */
package unnamed;

import java.security.GeneralSecurityException;

// Shaped like Tink's ChaCha20Poly1305Key.
public class ChaChaPolyKey {
    public final String variant;
    public final SecretKeyBytes keyBytes;
    public final Integer idRequirement;

    private ChaChaPolyKey(String variant, SecretKeyBytes keyBytes, Integer idRequirement) {
        this.variant = variant;
        this.keyBytes = keyBytes;
        this.idRequirement = idRequirement;
    }

    // A ChaCha20 key is 32 bytes; only prefixed variants carry a key id.
    public static ChaChaPolyKey create(String variant, SecretKeyBytes keyBytes, Integer idRequirement) throws GeneralSecurityException {
        if (keyBytes.toByteArray().length != 32) {
            throw new GeneralSecurityException("ChaCha20Poly1305 key must be constructed with key of length 32 bytes");
        }
        if (variant.equals("NO_PREFIX") != (idRequirement == null)) {
            throw new GeneralSecurityException("idRequirement must be given exactly for variant " + variant);
        }
        return new ChaChaPolyKey(variant, keyBytes, idRequirement);
    }
}
