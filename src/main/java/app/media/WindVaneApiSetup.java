package app.media;

import android.taobao.windvane.jsbridge.n;

import android.taobao.windvane.packageapp.jsbridge.ZCacheDev;

import com.taobao.zcache.ZCacheAPI;

/**
 * The web container's own page APIs beyond the built-in ones: the offline-pack cache's
 * ("ZCache", its prefetch; "ZCacheDev", its developer actions).
 */
public class WindVaneApiSetup {

    public static void setup() {
        n.a("ZCache", ZCacheAPI.class);
        n.a("ZCacheDev", ZCacheDev.class);
    }
}
