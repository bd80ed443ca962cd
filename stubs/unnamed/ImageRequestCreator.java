// Hand-on to Picasso's RequestCreator: the fields set on it become Picasso's fit/centerCrop calls.
package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public class ImageRequestCreator {
    public final ImageLoader loader;
    public final Uri uri;
    public ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
    // Deferred: wait for the view's size and fit the image to it.
    public boolean deferred;

    public ImageRequestCreator(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    public final void into(ImageView target, Callback callback) {
        RequestCreator creator = loader.picasso(target.getContext()).load(uri);
        if (deferred)
            creator.fit();
        if (requestBuilder.centerCrop)
            creator.centerCrop(requestBuilder.centerCropGravity);
        creator.into(target, callback);
    }
}
