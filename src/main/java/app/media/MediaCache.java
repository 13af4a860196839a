/*
 * LRU cache of preloaded players keyed by URL, holding at most the count given to the constructor;
 * every removal or replacement is logged with descriptions of both values.
 */
package app.media;

import android.util.Log;
import android.util.LruCache;

public class MediaCache extends LruCache<String, PreloadPlayer> {

    @Override
    public void entryRemoved(boolean evicted, String key, PreloadPlayer oldValue, PreloadPlayer newValue) {
        logReplacement(evicted, key, oldValue, newValue);
    }

    public MediaCache(int count) {
        super(count);
    }

    public final void logReplacement(boolean evicted, String key, PreloadPlayer old, PreloadPlayer newValue) {
        Log.e("MediaCacheBuilder", "replace cache: old=" + (old != null ? old.describe() : "null") + ", new:" + (newValue != null ? newValue.describe() : "null"));
    }
}
