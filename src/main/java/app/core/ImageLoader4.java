/*
 * Loads an image from a URL string into an ImageView, optionally with a BoundsHolder.
 */
package app.core;

import android.widget.ImageView;

public interface ImageLoader4 {
    void load(String url, ImageView imageView);

    void load(String url, ImageView imageView, BoundsHolder bound);
}
