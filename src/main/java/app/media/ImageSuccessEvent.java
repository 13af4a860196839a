package app.media;

import android.graphics.drawable.BitmapDrawable;

import app.core.SuccessEvent;

/**
 * The image loader's success event under the name this package's image handlers take it by: the
 * decoded drawable, whether it is an intermediate frame, and whether it came from the loader's
 * memory cache.
 */
public class ImageSuccessEvent extends SuccessEvent {
    public ImageSuccessEvent(String url, BitmapDrawable drawable, boolean intermediate) {
        super(url, drawable, intermediate);
    }
}
