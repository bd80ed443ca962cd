/*
 * Switches the app's language to the one saved in the default preferences.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {
    // Applies the language saved under prefs_language ("en" by default) to the context's resources
    public static void applyLocale(Context context) {
        Locale locale = new Locale(PreferenceManager.getDefaultSharedPreferences(context).getString("prefs_language", "en"));
        // Also changes the JVM-wide default locale, which formatting with Locale.getDefault() then
        // follows.
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        // Updates the context's resources in place; views inflated earlier keep their old text.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
