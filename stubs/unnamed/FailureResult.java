package unnamed;

// Shaped like kotlinx.coroutines' CompletedExceptionally: a state that ended with an exception.
public class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
