package app.media;

import android.graphics.drawable.BitmapDrawable;

import app.core.SuccessEvent;

/**
 * The image loader's success event under the name this package's image handlers take it by: the
 * decoded drawable (a), whether it is an intermediate frame (g), and whether it came from the
 * loader's memory cache.
 */
public class ImageSuccessEvent extends SuccessEvent {
    public ImageSuccessEvent(String url, BitmapDrawable drawable, boolean intermediate) {
        super(url, drawable, intermediate);
    }

    public boolean isMemoryCached() {
        return isFromMemoryCache();
    }

    /** The drawable, under its short name. */
    public BitmapDrawable a() {
        return getDrawable();
    }

    /** Whether this is an intermediate frame, under its short name. */
    public boolean g() {
        return isIntermediate();
    }
}
