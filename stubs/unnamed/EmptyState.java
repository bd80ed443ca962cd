package unnamed;

// Shaped like kotlinx.coroutines' Empty: the state of a job with no handlers, active or not.
public class EmptyState {
    public final boolean isActive;

    public EmptyState(boolean isActive) {
        this.isActive = isActive;
    }
}
