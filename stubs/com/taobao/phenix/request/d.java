// Stand-in for the image loader's url scheme info (com.taobao.phenix.request.d, short name): whether a url names a local file (a()), and its path (g); a(int) names a drawable resource and a(path) or b(path) a local file as a url.
package com.taobao.phenix.request;

import android.net.Uri;

public class d {
    public final String g;
    private final boolean local;

    private d(String path, boolean local) {
        this.g = path;
        this.local = local;
    }

    /** Parses url; null for an empty one. */
    public static d c(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        if (url.startsWith("/")) {
            return new d(url, true);
        }
        Uri uri = Uri.parse(url);
        return new d("file".equals(uri.getScheme()) ? uri.getPath() : url, "file".equals(uri.getScheme()));
    }

    public boolean a() {
        return local;
    }

    /** The url of a local file path (a file: url, which c reads back as local). */
    public static String a(String path) {
        return b(path);
    }

    /** The url of a local file. */
    public static String b(String path) {
        return "file://" + path;
    }

    /** The url of a drawable resource of the app. */
    public static String a(int resId) {
        return "res://" + resId;
    }
}
