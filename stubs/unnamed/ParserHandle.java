package unnamed;

// Shaped like Tink's registered KeyParser/ParametersParser: the type URL a parser is registered for.
public class ParserHandle {
    public final String typeUrl;

    public ParserHandle(String typeUrl) {
        this.typeUrl = typeUrl;
    }
}
