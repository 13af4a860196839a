// Stand-in for the user-tracking service's team-work entry (com.ut.mini.internal.UTTeamWork): exposure tracking of a screen's views, written to the log.
package com.ut.mini.internal;

import android.app.Activity;
import android.util.Log;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void startExpoTrack(Activity activity) {
        Log.i("UTTeamWork", "startExpoTrack " + (activity == null ? null : activity.getClass().getName()));
    }

    public void stopExpoTrack(Activity activity) {
        Log.i("UTTeamWork", "stopExpoTrack " + (activity == null ? null : activity.getClass().getName()));
    }
}
