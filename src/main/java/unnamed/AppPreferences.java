package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// The app's own store (ad, config and rating state), apart from the user's settings
public class AppPreferences {
    public static SharedPreferences prefs;
    public static AppPreferences instance;
    public SharedPreferences.Editor editor;

    public AppPreferences(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        instance = this;
    }

    public static AppPreferences getInstance() {
        return instance;
    }

    // How many times the app has been started, counted by PdfReaderApplication
    public static Integer getAppOpenCount() {
        return prefs.getInt("app_open_counter", 0);
    }
}
