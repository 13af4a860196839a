package com.taobao.homeai.utils;

import android.net.Uri;

public class UriUtils {
    /**
     * A URI that the page router cannot take: one that is not a hierarchical ihome:// route.
     */
    public static boolean isExcludedUri(Uri uri) {
        return uri.isOpaque() || !"ihome".equals(uri.getScheme());
    }

    /**
     * Whether the page router is to open a routed URI in the main screen: any URI that it takes.
     */
    public static boolean parse(Uri uri) {
        return uri != null && !isExcludedUri(uri);
    }
}
