package unnamed;

import java.util.AbstractMap;
import java.util.Map;

// The app-wide config registry: one current entry, filled with the defaults when ConfigDefaults loads.
public class ConfigRegistry {
    public static final ConfigRegistry source = new ConfigRegistry();
    public final Map.Entry entry = new AbstractMap.SimpleEntry("config", null);

    public final Map.Entry getConfig() {
        return entry;
    }
}
