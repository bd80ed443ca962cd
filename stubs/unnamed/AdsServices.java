package unnamed;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the ad SDK's service holder: its error reporter, and the looper its service
// connections run on (the main one here).
public class AdsServices {
    public static final AdsServices INSTANCE = new AdsServices();
    public final ErrorReporter errorReporter = new ErrorReporter();
    public final Handler looperSource = new Handler(Looper.getMainLooper());
}
