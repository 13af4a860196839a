// Stand-in for the web container's cache manager (android.taobao.windvane.cache, short name a): a(true) is the web cache folder, a(false) the pages' permanent cache folder, both under the app's cache; empty before the container starts.
package android.taobao.windvane.cache;

import android.taobao.windvane.config.WVConfig;

import java.io.File;

public class a {
    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public String a(boolean webCache) {
        if (WVConfig.application == null) {
            return "";
        }
        return new File(WVConfig.application.getCacheDir(), webCache ? "wvcache" : "wvpermcache").getPath();
    }
}
