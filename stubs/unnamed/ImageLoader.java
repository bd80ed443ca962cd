// Hand-on to Picasso: the loader the promo icon goes through. Picasso.get() needs the context its
// ContentProvider records, which only a merged manifest starts, so the instance is built from the
// first target view's context instead.
package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();
    public Picasso picasso;

    public static ImageLoader get() {
        return INSTANCE;
    }

    public final Picasso picasso(Context context) {
        if (picasso == null)
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        return picasso;
    }
}
