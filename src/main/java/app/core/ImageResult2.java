/*
 * Pairs a loaded Drawable with its source url for ResultCallback8; only the drawable can be read
 * back.
 */
package app.core;

import android.graphics.drawable.Drawable;

public class ImageResult2 {
    private String url;
    private Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
