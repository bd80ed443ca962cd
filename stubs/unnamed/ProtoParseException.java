package unnamed;

import java.io.IOException;

// Shaped like protobuf's InvalidProtocolBufferException: bytes that are not a well-formed message.
public class ProtoParseException extends IOException {
    public ProtoParseException(String message) {
        super(message);
    }
}
