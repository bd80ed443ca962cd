package unnamed;

import androidx.appcompat.widget.AppCompatDrawableManager;

// AppCompat's drawable manager (vector and tinted drawables on every API level).
public class DrawableResolver {
    public static AppCompatDrawableManager get() {
        return AppCompatDrawableManager.get();
    }
}
