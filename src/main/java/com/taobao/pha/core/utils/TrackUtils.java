package com.taobao.pha.core.utils;

import android.app.Activity;

import com.ut.mini.UTAnalytics;

import java.util.Collections;

/**
 * A PHA page's visits, told to the user tracker: the page appears under its name, with its url.
 */
public class TrackUtils {
    public static void pageAppear(Activity activity, String pageName, String url) {
        if (activity == null) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, pageName);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, Collections.singletonMap("url", url));
    }
}
