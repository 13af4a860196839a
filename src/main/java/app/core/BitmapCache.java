/*
 * Keeps one process-wide map of bitmaps by key, along with a running byte total, so callers can
 * check isFull before storing more. getInstance creates the single instance lazily under a class
 * lock. put, remove and isFull synchronize on that instance, so the map and the total always
 * change together. Nothing here evicts entries; the total only shrinks through remove.
 */
package app.core;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

@Deprecated
public class BitmapCache {
    /**
     * When this is set, every method passes its call to it and returns its result instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static BitmapCache instance;
    private HashMap<String, Bitmap> bitmaps = new HashMap<>();
    /**
     * Holds the sum of getByteCount over the stored bitmaps.
     */
    private int totalBytes = 0;

    private BitmapCache() {
    }

    public static BitmapCache getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BitmapCache) ipChange.ipc$dispatch("a.()Ltb/dpw;", new Object[0]);
        }
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    // full once cached bytes reach a quarter of the free heap, capped at 256000000 bytes
    public synchronized boolean isFull() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        // The headroom is maxMemory minus totalMemory, cast to int before the division: 512000000
        // minus 112000000 gives 400000000, and a quarter of that, 100000000, is below the cap, so
        // it becomes the limit.
        return this.totalBytes >= Math.min(((int) (Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory())) / 4, 256000000);
    }

    public synchronized void put(String key, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, key, bitmap});
        } else if (!this.bitmaps.containsKey(key)) {
            this.totalBytes += bitmap.getByteCount();
            this.bitmaps.put(key, bitmap);
        }
    }

    public synchronized Bitmap remove(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Landroid/graphics/Bitmap;", new Object[]{this, key});
        } else if (!this.bitmaps.containsKey(key)) {
            return null;
        } else {
            Bitmap bitmap = this.bitmaps.remove(key);
            this.totalBytes -= bitmap.getByteCount();
            return bitmap;
        }
    }
}
