package com.alibaba.aliweex.bundle;

import android.app.Activity;

/**
 * A Weex page's url loader (written from its subclass WhPidBundleLoader, which rewrites the url it
 * loads and the url it shares): it keeps the screen, the url loaded last and the url the page
 * shares.
 */
public class UrlBundleLoader {
    private final Activity activity;
    private String url;
    private String shareUrl;

    public UrlBundleLoader(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void loadUrl(String url) {
        this.url = url;
    }

    public void updateShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
