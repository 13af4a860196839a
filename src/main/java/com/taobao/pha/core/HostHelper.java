package com.taobao.pha.core;

import android.text.TextUtils;

import app.media.AssetReader2;

/**
 * What PHA asks of the host app; environments without their own share one: the text of the
 * assets its pages name, and the script the host adds to every page.
 */
public class HostHelper {

    /**
     * The text of the asset at the path ("//host/path"), read from the app's bundled assets under
     * the path without its leading slashes; null when it is not bundled.
     */
    public String getAsset(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int start = 0;
        while (start < path.length() && path.charAt(start) == '/') {
            start++;
        }
        return AssetReader2.readAsset(path.substring(start));
    }

    /** The host's own script for every page: the default host adds none. */
    public String getScript() {
        return "";
    }
}
