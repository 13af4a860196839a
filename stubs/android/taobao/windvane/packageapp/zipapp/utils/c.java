// Stand-in for WindVane's package-app utils (android.taobao.windvane.packageapp.zipapp.utils.c): reads the text a url has in the downloaded package apps; none are downloaded here (as ZCacheResources), so no url has any.
package android.taobao.windvane.packageapp.zipapp.utils;

public class c {
    public static String getStreamByUrl(String url) {
        return null;
    }
}
