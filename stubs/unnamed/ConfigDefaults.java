package unnamed;

import java.util.ArrayList;
import java.util.List;

// The config's defaults; loading this class registers them as the current config.
public class ConfigDefaults {
    public static final List VALUES = new ArrayList();

    static {
        ConfigRegistry.source.entry.setValue(VALUES);
    }
}
