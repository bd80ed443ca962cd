package unnamed;

// Shaped like kotlinx.coroutines' Symbol: a named marker state. The int is a merged-class id.
public class StateSymbol {
    public final String symbol;

    public StateSymbol(String symbol, int id) {
        this.symbol = symbol;
    }
}
