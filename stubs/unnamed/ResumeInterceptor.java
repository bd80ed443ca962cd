package unnamed;

// Shaped like Kotlin's ContinuationInterceptor: wraps a continuation, e.g. to resume it on a thread.
public interface ResumeInterceptor {
    TaskContinuation interceptContinuation(TaskContinuation continuation);

    // The context key the interceptor is found under.
    final class Key {
        public static final Key INSTANCE = new Key();
    }
}
