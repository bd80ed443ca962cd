package unnamed;

import android.app.Application;

// Makes AppPreferences usable before any screen reads it, and counts the app's starts
public class PdfReaderApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new AppPreferences(this);
        AppPreferences.prefs.edit().putInt("app_open_counter", AppPreferences.getAppOpenCount() + 1).apply();
    }
}
