package unnamed;

import android.content.SharedPreferences;

/** The compress sheet's quality choice: the same as ImageQualityChangeListener, kept under its own key. */
public class CompressQualityChangeListener extends ImageQualityChangeListener {
    public CompressQualityChangeListener(SharedPreferences.Editor editor, int[] q) {
        super(editor, q);
        key = "prefs_compress_quality";
    }
}
