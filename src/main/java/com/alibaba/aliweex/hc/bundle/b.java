package com.alibaba.aliweex.hc.bundle;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;

/**
 * The user-track presenter of a venue page (short name b): names the screen's page in the user
 * tracker after the page's url without its query.
 */
public class b {
    private final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }

    public void a(String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, Uri.parse(url).buildUpon().clearQuery().build().toString());
    }
}
