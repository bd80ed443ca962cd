package unnamed;

import java.util.Objects;

// Shaped like Kotlin's Intrinsics.checkNotNull.
public class NullChecks {
    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }
}
