package unnamed;

// Shaped like Kotlin's Continuation: where a suspended computation goes on.
public interface TaskContinuation {
}
