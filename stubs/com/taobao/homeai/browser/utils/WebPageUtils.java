// Stand-in for the browser module's page set-up (com.taobao.homeai.browser.utils.WebPageUtils): tells the user
// tracker the screen's page name and the url it shows.
package com.taobao.homeai.browser.utils;

import android.app.Activity;
import android.content.Intent;

import com.ut.mini.UTAnalytics;

import java.util.Collections;

public class WebPageUtils {
    public static void handlePage(Activity activity, String pageName, String url, Intent intent) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, Collections.singletonMap("url", url));
    }
}
