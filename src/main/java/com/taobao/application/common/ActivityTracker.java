package com.taobao.application.common;

import android.app.Activity;

import app.media.ActivityStack;

/** The activity on top: the one last resumed and not yet paused, null when none is. */
public class ActivityTracker {

    public static Activity getTopActivity() {
        return ActivityStack.getInstance().getLastResumedActivity();
    }
}
