package unnamed;

// A config supplier (interface SharedUtil implements): hands out the current config object.
public interface ConfigSource {
    Object getConfig();
}
