/*
 * Adopts the image cache as a bitmap pool when it is a BitmapPool on KitKat or later, trims it to
 * a set or default size, and returns that same pool on later builds.
 */
package app.media;

import android.os.Build;

import com.taobao.pexode.c;
import com.taobao.tcommon.core.b;

public class BitmapPoolBuilder {

    private Integer maxSize;
    private boolean built = false;

    private BitmapPool pool;

    /**
     * Only matters before the first successful build, because a pool already adopted is returned
     * without being trimmed again.
     */
    public BitmapPoolBuilder setMaxSize(Integer maxSize) {
        b.b(!built, "BitmapPoolBuilder has been built, not allow maxSize() now");
        this.maxSize = maxSize;
        return this;
    }

    public synchronized BitmapPool build() {
        // When c.c() holds, null comes back before any state changes.
        if (c.c()){
            return null;
        }
        // If adoption fails, pool stays null, so each later call repeats the cache lookup.
        if (built && pool != null) {
            return pool;
        }
        built = true;
        if (pool == null) {
            com.taobao.phenix.cache.c<String, com.taobao.phenix.cache.memory.b> cache =
                    com.taobao.phenix.intf.b.g().a().a();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && cache instanceof BitmapPool) {
                pool = (BitmapPool) cache;
                // The default size is cache.c() / 4, for example 40 gives 10.
                pool.trimMemory(maxSize != null ? maxSize : cache.c() / 4);
            }
        } else {
            if (maxSize != null) {
                pool.trimMemory(maxSize);
            }
        }

        return pool;
    }
}
