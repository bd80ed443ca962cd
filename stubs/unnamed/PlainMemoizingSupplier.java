package unnamed;

// Shaped like Guava's non-serializable memoizing supplier: asks its delegate once, then keeps the
// value and lets the delegate go.
public class PlainMemoizingSupplier implements ValueSupplier {
    private ValueSupplier delegate;
    private Object value;

    public PlainMemoizingSupplier(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized Object get() {
        if (delegate != null) {
            value = delegate.get();
            delegate = null;
        }
        return value;
    }
}
