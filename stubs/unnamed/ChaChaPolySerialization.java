package unnamed;

import java.security.GeneralSecurityException;

// Shaped like Tink's ChaCha20Poly1305ProtoSerialization: its parser registration and prefix mapping.
public class ChaChaPolySerialization {
    public static final ParserHandle KEY_PARSER = new ParserHandle("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");

    // Proto output prefix types to variants: LEGACY keys carry the same 5-byte prefix as CRUNCHY.
    public static String toVariant(int outputPrefixType) throws GeneralSecurityException {
        switch (outputPrefixType) {
            case 1:
                return "TINK";
            case 2:
            case 4:
                return "CRUNCHY";
            case 3:
                return "NO_PREFIX";
            default:
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType);
        }
    }
}
