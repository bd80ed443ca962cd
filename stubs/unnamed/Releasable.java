package unnamed;

// A resource handle that can be released.
public interface Releasable {
    void release();
}
