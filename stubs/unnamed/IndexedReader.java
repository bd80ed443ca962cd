package unnamed;

// A merged class of the optimizer, told apart from its siblings only by its id.
public class IndexedReader {
    public final int id;

    public IndexedReader(int id) {
        this.id = id;
    }
}
