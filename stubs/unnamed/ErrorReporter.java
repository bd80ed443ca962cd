package unnamed;

import android.util.Log;

// Stand-in for the ad SDK's error reporter: reports are logged, never sent anywhere.
public class ErrorReporter {
    public final void reportException(String where, Throwable exception) {
        Log.w("Ads", where, exception);
    }
}
