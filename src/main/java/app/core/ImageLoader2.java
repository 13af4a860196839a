/*
 * Declares two image operations: showing a URL in an ImageView, or loading it and reporting
 * through a LoadCallback2.
 */
package app.core;

import android.widget.ImageView;

public interface ImageLoader2 {
    void displayImage(String url, DisplayOptions2 displayOptions, ImageView imageView);

    void loadImage(String url, DisplayOptions2 displayOptions, LoadCallback2 loadCallback);
}
