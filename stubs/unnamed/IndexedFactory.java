package unnamed;

// A merged class of the optimizer, told apart from its siblings only by its id.
public class IndexedFactory {
    public final int id;

    public IndexedFactory(int id) {
        this.id = id;
    }
}
