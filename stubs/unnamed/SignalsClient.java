package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the ad SDK's signals-service client: no service is bound; connecting reports
// "connected" on the looper it was given, as a bound service would.
public class SignalsClient {
    public final Context context;
    public final Handler handler;
    public final ConnectedCallback connected;
    public final ConnectionFailedListener failed;

    public SignalsClient(Context context, Looper looper, ConnectedCallback connected, ConnectionFailedListener failed) {
        this.context = context;
        this.handler = new Handler(looper);
        this.connected = connected;
        this.failed = failed;
    }

    public final void connect() {
        handler.post(connected::onConnected);
    }
}
