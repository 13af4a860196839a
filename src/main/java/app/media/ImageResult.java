package app.media;

import android.graphics.drawable.Drawable;

/**
 * What the cart's image loader hands its callback: the loaded picture and its address.
 */
public class ImageResult {
    public Drawable drawable;
    /** The address the picture was loaded from. */
    public String url;
}
