/*
 * Contract for a bitmap pool that hands out bitmaps by size and config, takes back cache entries,
 * and trims itself by memory level.
 */
package app.media;

import android.graphics.Bitmap;

import com.taobao.phenix.cache.memory.CacheEntry;

public interface BitmapPool {
    Bitmap obtainBitmap(int width, int height, Bitmap.Config format);

    boolean releaseBitmap(CacheEntry entry);

    void trimMemory(int level);
}
