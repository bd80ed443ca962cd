// Hand-on to androidx.core's ResourcesCompat.getDrawable.
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public class ResourceDrawables {
    public static class Loader {
        public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
            return ResourcesCompat.getDrawable(res, id, theme);
        }
    }
}
