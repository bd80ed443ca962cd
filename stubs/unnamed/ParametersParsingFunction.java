package unnamed;

// Shaped like Tink's ParametersParser.ParametersParsingFunction: serialized parameters to parameters.
public interface ParametersParsingFunction {
    CipherParameters parseAesGcmParameters(SerializedParameters parameters);
}
