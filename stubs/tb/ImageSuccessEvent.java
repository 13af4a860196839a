// Stand-in for the image loader's (Phenix) success event: the decoded drawable.
package tb;

import android.graphics.drawable.BitmapDrawable;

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
}
