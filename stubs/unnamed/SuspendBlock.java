package unnamed;

// Shaped like a Kotlin suspend function value.
public interface SuspendBlock {
}
