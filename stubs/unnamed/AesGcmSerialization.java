package unnamed;

import java.security.GeneralSecurityException;

// Shaped like Tink's AesGcmProtoSerialization: its parser registration and prefix mapping.
public class AesGcmSerialization {
    public static final ParserHandle PARAMETERS_PARSER = new ParserHandle("type.googleapis.com/google.crypto.tink.AesGcmKey");

    // AES-GCM maps output prefix types to variants the same way as ChaCha20-Poly1305.
    public static String toVariant(int outputPrefixType) throws GeneralSecurityException {
        return ChaChaPolySerialization.toVariant(outputPrefixType);
    }
}
