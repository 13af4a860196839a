// Stand-in for WindVane's android.taobao.windvane.packageapp.ZCacheResources: looks a url up in the downloaded package apps; none are downloaded here, so every lookup misses (null result).
package android.taobao.windvane.packageapp;

import android.taobao.windvane.packageapp.zipapp.ZipAppResult;

public class ZCacheResources {
    public interface IZCacheResourceCallback {
        void callback(ZipAppResult result);
    }

    public static void getZCacheResourceResponse(String url, IZCacheResourceCallback callback) {
        callback.callback(null);
    }
}
