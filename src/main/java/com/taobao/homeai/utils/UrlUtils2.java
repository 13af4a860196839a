/*
 * Picks a referrer URL from an Intent's extras with a fallback, and tests whether a Uri uses the
 * http or https scheme.
 */
package com.taobao.homeai.utils;

import android.content.Intent;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;

public class UrlUtils2 {
    public static transient volatile IpChange $ipChange;

    public static String getReferrerUrl(String defaultReferrer, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/content/Intent;)Ljava/lang/String;", new Object[]{defaultReferrer, intent});
        }
        String referer = null;
        try {
            if (intent.getExtras() != null) {
                // weex_original_url takes precedence whenever it is present. If it holds null, the
                // default is returned without checking URL_REFERER_ORIGIN.
                if (intent.hasExtra("weex_original_url")) {
                    referer = (String) intent.getExtras().get("weex_original_url");
                } else {
                    referer = (String) intent.getExtras().get("URL_REFERER_ORIGIN");
                }
            }
        } catch (Exception e) {
        }
        if (referer == null) {
            return defaultReferrer;
        }
        return referer;
    }

    public static boolean isHttpUri(Uri uri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/net/Uri;)Z", new Object[]{uri})).booleanValue();
        }
        // The scheme comparison is case-sensitive, so "HTTP" gives false, as does a null Uri.
        return uri != null && ("https".equals(uri.getScheme()) || "http".equals(uri.getScheme()));
    }
}
