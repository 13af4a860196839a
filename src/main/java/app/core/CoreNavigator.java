package app.core;

import android.content.Context;

import app.media.UtTracker3;

/** The detail page's guarantee row: a tap on it is tracked. */
public class CoreNavigator {
    public static void onServiceClick(Context context) {
        UtTracker3.sendControlHit("Page_Detail", "Service", null);
    }
}
