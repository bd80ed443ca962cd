package unnamed;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the ad SDK's flag store: local defaults only, settable by a test. Regexes match
// case-sensitively unless the flag is turned on.
public class FlagStore {
    public static final FlagStore INSTANCE = new FlagStore();
    public final Map values = new HashMap();

    public FlagStore() {
        values.put(FeatureFlags.REGEX_CASE_INSENSITIVE, Boolean.FALSE);
    }
}
