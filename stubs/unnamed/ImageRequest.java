// Hand-on to Picasso's Request: only the builder's center-crop settings are used.
package unnamed;

public class ImageRequest {
    public static class Builder {
        public boolean centerCrop;
        public int centerCropGravity;
    }
}
