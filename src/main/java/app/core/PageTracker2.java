package app.core;

import android.app.Activity;

import com.taobao.application.common.ActivityTracker;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

/**
 * The page the user is on, for code that shows a toast or a dialog, or opens a link, over
 * whatever page is open, and for the usage events that code records on it.
 */
public class PageTracker2 {

    private static final PageTracker2 INSTANCE = new PageTracker2();

    public static PageTracker2 getInstance() {
        return INSTANCE;
    }

    /** The activity last resumed and not yet paused; null when none is. */
    public Activity getCurrentActivity() {
        return ActivityTracker.getTopActivity();
    }

    /**
     * Records a usage event on the page the user is on (the resumed activity's class name, empty
     * when none is); properties come as key, value, key, value.
     */
    public void track(String event, String... properties) {
        Activity activity = getCurrentActivity();
        send(activity == null ? "" : activity.getClass().getSimpleName(), event, properties);
    }

    /** Records that a page shown inside another (a fragment's view) came up, under its own name. */
    public void trackPage(String page) {
        send(page, page);
    }

    private void send(String page, String event, String... properties) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(event);
        builder.setEventPage(page);
        for (int i = 0; i + 1 < properties.length; i += 2) {
            builder.setProperty(properties[i], properties[i + 1]);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
