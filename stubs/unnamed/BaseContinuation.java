package unnamed;

// Shaped like Kotlin's ContinuationImpl: its context, and the intercepted continuation, cached
// once SharedUtil.intercepted has asked the context's interceptor.
public class BaseContinuation implements TaskContinuation {
    public final ExecutionContext context;
    public TaskContinuation intercepted;

    public BaseContinuation(ExecutionContext context) {
        this.context = context;
    }
}
