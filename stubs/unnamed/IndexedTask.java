package unnamed;

// A merged class of the optimizer, told apart from its siblings only by its id.
public class IndexedTask {
    public final int id;

    public IndexedTask(int id) {
        this.id = id;
    }
}
