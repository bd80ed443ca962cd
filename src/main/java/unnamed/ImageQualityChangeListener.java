package unnamed;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.obbetra.pdfviewer.pdfreader.R;

/**
 * Keeps the quality chosen in the RGroup in q[0] for the click listener, and puts it under key in
 * the editor, which the click listener applies.
 */
public class ImageQualityChangeListener implements RadioGroup.OnCheckedChangeListener {
    public SharedPreferences.Editor editor;
    public int[] q;
    public String key = "prefs_image_quality";

    public ImageQualityChangeListener(SharedPreferences.Editor editor, int[] q) {
        this.editor = editor;
        this.q = q;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbQualityLow: q[0] = 25; break;
            case R.id.rbQualityHigh: q[0] = 80; break;
            default: q[0] = 50;
        }
        editor.putInt(key, q[0]);
    }
}
