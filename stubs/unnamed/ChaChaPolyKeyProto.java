/*
 * Reads the version and key fields, but getKeyValue returns SecretKeyBytes where Tink's generated
 * message returns a ByteString.
 */
package unnamed;

// Tink's ChaCha20Poly1305Key message: uint32 version = 1; bytes key_value = 2.
public class ChaChaPolyKeyProto extends ProtoWire {
    public ChaChaPolyKeyProto(byte[] bytes) throws ProtoParseException {
        super(bytes);
    }

    public static ChaChaPolyKeyProto parseFrom(byte[] bytes, ProtoExtensionRegistry registry) throws ProtoParseException {
        return new ChaChaPolyKeyProto(bytes);
    }

    public final int getVersion() {
        return (int) number(1);
    }

    public final SecretKeyBytes getKeyValue() {
        return SecretKeyBytes.copyFrom(bytes(2));
    }
}
