package app.media;

import android.graphics.drawable.Drawable;

/**
 * What the cart's image loader hands its callback: the loaded picture.
 */
public class ImageResult {
    public Drawable drawable;
}
