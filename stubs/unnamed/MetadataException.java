package unnamed;

// Shaped like the XMP library's XMPException: a metadata error with an error code.
public class MetadataException extends Exception {
    public final int errorCode;

    public MetadataException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
