package unnamed;

import android.util.Log;

// The ad SDK's verbose signal log, handed on to Android's Log.
public class SignalsLog {
    public static void verbose(String message) {
        Log.v("Ads", message);
    }
}
