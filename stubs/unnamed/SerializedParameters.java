package unnamed;

// Shaped like Tink's ProtoParametersSerialization: parameters as a key template.
public class SerializedParameters {
    public final KeyTemplate template;

    public SerializedParameters(KeyTemplate template) {
        this.template = template;
    }
}
