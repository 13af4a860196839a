/*
 * Holds one process-wide bitmap in a static field and recycles bitmaps without failing on null or
 * already recycled ones; clearing recycles the held bitmap before dropping it.
 */
package app.core;

import android.graphics.Bitmap;

public class BitmapCache2 {
    private static Bitmap cachedBitmap;

    public static Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    public static void clearCachedBitmap() {
        recycleBitmap(cachedBitmap);
        cachedBitmap = null;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (!isBitmapRecycled(bitmap)) {
            bitmap.recycle();
        }
    }

    public static boolean isBitmapRecycled(Bitmap bitmap) {
        return bitmap == null ? true : bitmap.isRecycled();
    }
}
