package unnamed;

// Shaped like Tink's EngineWrapper for Mac: gets a Mac by algorithm, optionally from a provider.
public interface MacFactory {
    Object getMacInstance(String algorithm, java.security.Provider provider);
}
