package unnamed;

// Tink's KeyTemplate message: type URL, key-format proto bytes and output prefix type.
public class KeyTemplate {
    private final String typeUrl;
    private final byte[] value;
    private final int outputPrefixType;

    public KeyTemplate(String typeUrl, byte[] value, int outputPrefixType) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
    }

    public final String getTypeUrl() {
        return typeUrl;
    }

    public final byte[] getValue() {
        return value;
    }

    public final int getOutputPrefixType() {
        return outputPrefixType;
    }
}
