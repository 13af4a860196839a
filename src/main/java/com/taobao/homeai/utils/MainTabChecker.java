/*
 * Decides whether a URI points at a main tab. The host must equal a fixed value, and the path must
 * match one entry of the comma-separated mainTabUri value in the ihome_maintab_config Orange
 * namespace. That value is read fresh on each call.
 */
package com.taobao.homeai.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

public class MainTabChecker {
    public static transient volatile IpChange $ipChange;

    /**
     * 是否MainTab URI
     */
    public static boolean isMainTabUri(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/net/Uri;)Z", new Object[] {uri})).booleanValue();
        }

        // A null URI or any other host is rejected before the config is read.
        if (uri == null || !"m.app.example".equals(uri.getHost())) {
            return false;
        }

        String uriPath = uri.getPath();
        String mainTabUri = OrangeConfig.getInstance().getConfig("ihome_maintab_config", "mainTabUri", "");
        // The path must equal one entry of the comma-separated config. With config "/main,/feed",
        // "/main" matches and "/ma" does not.
        if (isConfiguredPath(mainTabUri, uriPath)) {
            String traceMsg = "0： isMainTabURI true; Uri: " + uri.toString() + "; orange mainTabUri:" + mainTabUri;
            return true;
        }

        return false;
    }

    /**
     * An empty config or path never matches. Entries are trimmed but the path is not, and the
     * match is exact and case-sensitive, so " /main, /feed" matches "/feed" but not "/Feed".
     */
    private static boolean isConfiguredPath(String config, String path) {
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(path)) {
            return false;
        }
        for (String entry : config.split(",")) {
            if (path.equals(entry.trim())) {
                return true;
            }
        }
        return false;
    }
}
