package com.taobao.pha.core.controller;

import android.net.Uri;
import android.view.View;

/**
 * Drives one PHA page; routes are built for it: the manifest it was opened from, its navigation
 * bar and the top inset its content keeps clear.
 */
public class PageController {
    private Uri manifestUri;
    private View navigationBar;
    private int safeAreaInsetTop;

    public Uri getManifestUri() {
        return manifestUri;
    }

    public View getNavigationBar() {
        return navigationBar;
    }

    /** The top inset in pixels. */
    public int getSafeAreaInsetTop() {
        return safeAreaInsetTop;
    }
}
