/*
 * Reads field 2 as the key size and field 3 as the version.
 */
package unnamed;

// Tink's AesGcmKeyFormat message: uint32 key_size = 2; uint32 version = 3.
public class AesGcmKeyFormatProto extends ProtoWire {
    public AesGcmKeyFormatProto(byte[] bytes) throws ProtoParseException {
        super(bytes);
    }

    public static AesGcmKeyFormatProto parseFrom(byte[] bytes, ProtoExtensionRegistry registry) throws ProtoParseException {
        return new AesGcmKeyFormatProto(bytes);
    }

    public final int getVersion() {
        return (int) number(3);
    }

    public final int getKeySize() {
        return (int) number(2);
    }
}
