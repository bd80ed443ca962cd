package unnamed;

// A "release this resource" consumer (interface SharedUtil implements).
public interface ReleaseAction {
    void dispose(Object handle);
}
