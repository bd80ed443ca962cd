package unnamed;

// The ad SDK's stored offline signal: a protobuf message, kept as its parsed fields.
public class OfflineSignalProto extends ProtoWire {
    public OfflineSignalProto(byte[] bytes) throws ProtoParseException {
        super(bytes);
    }

    public static OfflineSignalProto parseFrom(byte[] bytes) throws ProtoParseException {
        return new OfflineSignalProto(bytes);
    }
}
