package unnamed;

// Keys of the ad SDK's feature flags (stand-in: local flags only, see FlagStore).
public class FeatureFlags {
    public static final String REGEX_CASE_INSENSITIVE = "regex_case_insensitive";
}
