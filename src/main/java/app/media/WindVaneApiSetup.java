package app.media;

import android.taobao.windvane.jsbridge.n;

import com.taobao.zcache.ZCacheAPI;

/**
 * The web container's own page APIs beyond the built-in ones: the offline-pack cache's
 * ("ZCache", its prefetch).
 */
public class WindVaneApiSetup {

    public static void setup() {
        n.a("ZCache", ZCacheAPI.class);
    }
}
