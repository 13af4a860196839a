package app.core;

import android.content.Context;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

/** The detail page's guarantee row: a tap on it is tracked. */
public class CoreNavigator {
    public static void onServiceClick(Context context) {
        UTAnalytics.getInstance().getDefaultTracker().send(
                new UTHitBuilders.UTControlHitBuilder("Page_Detail", "Service").build());
    }
}
