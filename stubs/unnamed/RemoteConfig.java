// Stand-in for the remote-config service: no fetch, only local defaults, which a test may set.
// A key that is not set reads as 0 or false, as the service's own defaults do.
package unnamed;

import java.util.HashMap;

public class RemoteConfig {
    public final HashMap<String, Object> values = new HashMap<>();

    public long getLong(String key) {
        Object value = values.get(key);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}
