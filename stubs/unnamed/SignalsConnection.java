package unnamed;

import android.content.Context;

// Stand-in for the ad SDK's signals-service connection: its client, set under its lock.
public class SignalsConnection {
    public final Context context;
    public final Object lock = new Object();
    public SignalsClient client;

    public SignalsConnection(Context context) {
        this.context = context;
    }
}
