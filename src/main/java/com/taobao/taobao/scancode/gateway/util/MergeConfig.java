package com.taobao.taobao.scancode.gateway.util;

import android.text.TextUtils;

/**
 * Merges the scan page's own parameters into the links it opens.
 */
public class MergeConfig {

    /** Adds a "key=value" query to the link, before its fragment, after any query it has. */
    public static String appendQuery(String url, String query) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String separator = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        return url + separator + query + fragment;
    }
}
