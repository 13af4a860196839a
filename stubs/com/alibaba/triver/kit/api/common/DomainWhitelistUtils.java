// Stand-in for the mini-app kit's domain check (com.alibaba.triver.kit.api.common.DomainWhitelistUtils): whether a url's host is the app's service domain or one under it.
package com.alibaba.triver.kit.api.common;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;

public class DomainWhitelistUtils {
    public static boolean isInWhitelist(String url, App app, String serviceDomain) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(serviceDomain)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equalsIgnoreCase(serviceDomain) || host.toLowerCase().endsWith("." + serviceDomain.toLowerCase()));
    }
}
