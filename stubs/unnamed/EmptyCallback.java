package unnamed;

// A no-op callback (interface SharedUtil implements).
public interface EmptyCallback {
    void doNothing();
}
