package app.core;

import android.widget.ImageView;

/**
 * Loads images either straight into a view or through a callback.
 */
public interface ImageLoader3 {

    /**
     * Loads uri straight into view, shaped by options.
     */
    void loadIntoView(String uri, ImageOptions options, ImageView view);

    /**
     * Delivers the image to callback instead of a view.
     */
    void loadWithCallback(String url, ImageOptions options, ResultCallback8 callback);
}
