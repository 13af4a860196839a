package app.core;

import android.graphics.Bitmap;

/**
 * An image loaded for a canvas: its url, the bitmap, its size, and the id the image pool keeps it
 * under (0 until it is put there, -1 when the pool refused it).
 */
public class ImageInfo2 {
    public String url;
    public Bitmap bitmap;
    public int id;
    public int width;
    public int height;

    public ImageInfo2(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
        if (bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }
    }

    /** A cache hit: the pooled image's id and size, with no bitmap. */
    public ImageInfo2(String url, CachedImage image) {
        this.url = url;
        if (image != null) {
            this.id = image.handle;
            this.width = image.width;
            this.height = image.height;
        }
    }
}
