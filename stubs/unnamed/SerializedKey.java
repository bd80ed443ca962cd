package unnamed;

// Shaped like Tink's ProtoKeySerialization: a key as type URL, proto bytes, output prefix type
// (proto numbers: 1 TINK, 2 LEGACY, 3 RAW, 4 CRUNCHY) and id requirement (null for RAW).
public class SerializedKey implements KeyEncoding {
    public final String typeUrl;
    public final byte[] value;
    public final int outputPrefixType;
    public final Integer idRequirement;

    public SerializedKey(String typeUrl, byte[] value, int outputPrefixType, Integer idRequirement) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.outputPrefixType = outputPrefixType;
        this.idRequirement = idRequirement;
    }
}
