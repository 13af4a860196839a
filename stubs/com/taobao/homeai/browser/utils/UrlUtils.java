// Stand-in for the browser module's url rules (com.taobao.homeai.browser.utils.UrlUtils): whether a page needs the
// platform's WebView; the platform's is the only web core here, so every page uses it.
package com.taobao.homeai.browser.utils;

import android.net.Uri;

public class UrlUtils {
    public static boolean shouldUseSystemWebView(Uri uri) {
        return true;
    }
}
