package unnamed;

import android.app.Activity;

// Posted while the remote config is not ready yet. The config stand-in holds its defaults at once,
// so the first run saves its update response, marks it ready and starts the ads, as onResume does
// once it is ready.
public class ConfigCheckRunnable implements Runnable {
    public final Activity activity;

    public ConfigCheckRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppPreferences.prefs.edit().putString("update_res", AdsManager.remoteConfig.getString("update_res"))
                .putBoolean("configstatus", true).apply();
        AdsManager.initAds();
    }
}
