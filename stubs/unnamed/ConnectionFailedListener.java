package unnamed;

// Stand-in for the ad SDK's "connection failed" listener. The stand-in client always connects,
// so nothing calls it.
public class ConnectionFailedListener {
    public final SignalsConnection connection;
    public final SignalsFuture future;

    public ConnectionFailedListener(SignalsConnection connection, SignalsFuture future) {
        this.connection = connection;
        this.future = future;
    }
}
