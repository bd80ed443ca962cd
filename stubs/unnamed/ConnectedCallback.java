package unnamed;

import android.os.Bundle;

// Stand-in for the ad SDK's "service connected" callback: sends the request and completes the
// future with the answer. There is no ad service here, so the answer is an empty signal set.
public class ConnectedCallback {
    public final SignalsConnection connection;
    public final SignalsRequest request;
    public final SignalsFuture future;

    public ConnectedCallback(SignalsConnection connection, SignalsRequest request, SignalsFuture future) {
        this.connection = connection;
        this.request = request;
        this.future = future;
    }

    public final void onConnected() {
        future.complete(new Bundle());
    }
}
