package unnamed;

// A merged class of the optimizer, told apart from its siblings only by its id.
public class IndexedCallback {
    public final int id;

    public IndexedCallback(int id) {
        this.id = id;
    }
}
