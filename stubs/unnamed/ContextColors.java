/* Hand-on to ContextCompat: a colour resource resolved against the context's theme. */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ContextColors {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
