package unnamed;

// Shaped like Guava's Supplier.
public interface ValueSupplier {
    Object get();
}
