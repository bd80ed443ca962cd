package unnamed;

import android.util.Log;

// The ad SDK's error log, handed on to Android's Log.
public class AdsLog {
    public static void error(String message) {
        Log.e("Ads", message);
    }
}
