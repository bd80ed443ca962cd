package unnamed;

// Shaped like Kotlin's CoroutineContext, holding only what is looked up here: the interceptor, if any.
public class ExecutionContext {
    private final ResumeInterceptor interceptor;

    public ExecutionContext(ResumeInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public final ResumeInterceptor get(ResumeInterceptor.Key key) {
        return interceptor;
    }
}
