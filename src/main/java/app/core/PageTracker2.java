package app.core;

import android.app.Activity;

import com.taobao.application.common.ActivityTracker;

/**
 * The page the user is on, for code that shows a toast or a dialog, or opens a link, over
 * whatever page is open.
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
}
