package unnamed;

import java.io.Serializable;

// Shaped like Guava's memoizing supplier: asks its serializable delegate once; the cached value
// is not serialized, so a copy asks again.
public class SerializableMemoizingSupplier implements ValueSupplier, Serializable {
    private final ValueSupplier delegate;
    private transient boolean initialized;
    private transient Object value;

    public SerializableMemoizingSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized Object get() {
        if (!initialized) {
            value = delegate.get();
            initialized = true;
        }
        return value;
    }
}
