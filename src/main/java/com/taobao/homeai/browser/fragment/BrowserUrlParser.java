package com.taobao.homeai.browser.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.core.WeexConstants;

/**
 * Reads a browser page's link: the page's own url, and for a Weex page (wh_weex=true, or a bundle
 * named by _wx_tpl) the bundle url the page is rendered from; any other link is a web page
 * (KEY_USE_WINDVANE).
 */
public class BrowserUrlParser {
    public static final String BUNDLE_URL_KEY = WeexConstants.KEY_BUNDLE_URL;
    public static final String WEEX_URL_KEY = WeexConstants.KEY_WEEX_URL;
    public static final String KEY_USE_WINDVANE = "useWindVane";

    /** The link's urls, or null when there is no link. */
    public static Bundle parseUrl(Uri uri) {
        if (uri == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        String url = uri.toString();
        bundle.putString(WEEX_URL_KEY, url);
        String template = uri.isHierarchical() ? uri.getQueryParameter(WeexConstants.SUFFIX_TPL) : null;
        if (!TextUtils.isEmpty(template)) {
            bundle.putString(BUNDLE_URL_KEY, template);
        } else if (uri.isHierarchical() && "true".equals(uri.getQueryParameter(WeexConstants.WH_WEEX_TAG))) {
            bundle.putString(BUNDLE_URL_KEY, url);
        } else {
            bundle.putBoolean(KEY_USE_WINDVANE, true);
        }
        return bundle;
    }

    /** The url a page's bundle url was given as: the link passes it on unchanged. */
    public static String parseOriginalUrl(String bundleUrl) {
        return bundleUrl;
    }
}
