package unnamed;

// Shaped like Kotlin's compiled suspend lambda: makes its coroutine for a value and a completion.
public interface CoroutineBlock extends SuspendBlock {
    TaskContinuation create(Object value, TaskContinuation completion);
}
