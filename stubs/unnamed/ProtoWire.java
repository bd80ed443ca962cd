package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

// The protobuf wire format, read the way protobuf-lite does for the small messages the ad and key
// types stand for: each field keeps its last value (varint and fixed as Long, length-delimited as
// byte[]); truncated input, zero tags and bad wire types are rejected.
public class ProtoWire {
    public final Map<Integer, Object> fields = new HashMap<>();
    private final byte[] bytes;
    private int pos;

    public ProtoWire(byte[] bytes) throws ProtoParseException {
        this.bytes = bytes;
        while (pos < bytes.length) {
            long tag = varint();
            int field = (int) (tag >>> 3);
            if (field <= 0) {
                throw new ProtoParseException("Protocol message contained an invalid tag (zero).");
            }
            switch ((int) tag & 7) {
                case 0:
                    fields.put(field, varint());
                    break;
                case 1:
                    fields.put(field, fixed(8));
                    break;
                case 2:
                    long length = varint();
                    if (length < 0 || length > bytes.length - pos) {
                        throw truncated();
                    }
                    fields.put(field, Arrays.copyOfRange(bytes, pos, pos += (int) length));
                    break;
                case 5:
                    fields.put(field, fixed(4));
                    break;
                default:
                    throw new ProtoParseException("Protocol message tag had invalid wire type.");
            }
        }
    }

    // A field that is absent, or came with another wire type, reads as the default.
    public final long number(int field) {
        Object value = fields.get(field);
        return value instanceof Long ? (Long) value : 0;
    }

    public final byte[] bytes(int field) {
        Object value = fields.get(field);
        return value instanceof byte[] ? (byte[]) value : new byte[0];
    }

    private long varint() throws ProtoParseException {
        long value = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos >= bytes.length) {
                throw truncated();
            }
            byte b = bytes[pos++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
        throw new ProtoParseException("CodedInputStream encountered a malformed varint.");
    }

    private long fixed(int size) throws ProtoParseException {
        if (size > bytes.length - pos) {
            throw truncated();
        }
        long value = 0;
        for (int i = 0; i < size; i++) {
            value |= (long) (bytes[pos++] & 0xff) << (8 * i);
        }
        return value;
    }

    private static ProtoParseException truncated() {
        return new ProtoParseException("While parsing a protocol message, the input ended unexpectedly.");
    }
}
