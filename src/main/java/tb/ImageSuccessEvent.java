package tb;

import android.graphics.drawable.BitmapDrawable;

/**
 * A finished image request: the decoded drawable.
 */
public class ImageSuccessEvent extends ImageEvent {
    private final BitmapDrawable drawable;
    private final boolean intermediate;

    public ImageSuccessEvent(String url, BitmapDrawable drawable, boolean intermediate) {
        super(url);
        this.drawable = drawable;
        this.intermediate = intermediate;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public boolean isIntermediate() {
        return intermediate;
    }

    /** Whether the image came from the loader's memory cache: the loader here keeps none. */
    public boolean isFromMemoryCache() {
        return false;
    }

    /** Whether the image was there at once (the official ad card's name for a memory-cache hit). */
    public boolean isImmediate() {
        return isFromMemoryCache();
    }
}
