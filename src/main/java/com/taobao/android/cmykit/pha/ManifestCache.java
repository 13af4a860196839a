/*
 * Keeps a static map from page URL to a manifest id computed when the URL is cached. Each id is
 * handed out once, because takeManifestId removes the entry it returns.
 */
package com.taobao.android.cmykit.pha;

import android.net.Uri;

import java.util.HashMap;

public class ManifestCache {

    private final static HashMap<String, Integer> manifestIds = new HashMap<>();

    public static void cacheManifestId(String url) {
        if (url == null) {
            return;
        }
        manifestIds.remove(url);
        int manifestId = com.taobao.pha.core.manifest.c.a().a(Uri.parse(url));
        manifestIds.put(url, manifestId);
    }

    /**
     * A URL never cached, or already taken, gives -1.
     */
    public static int takeManifestId(String pageUrl) {
        if (manifestIds.containsKey(pageUrl)) {
            int manifestId = manifestIds.get(pageUrl);
            manifestIds.remove(pageUrl);
            return manifestId;
        }
        return -1;
    }
}
