/*
 * Handles an event by sending an in-app broadcast with the reload action, then recording a custom
 * tracking event; clicks on it are tracked.
 */
package com.taobao.android.cmykit.event;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.taobao.homeai.utils.TrackingUtils;

public class ReloadEventHandler extends BaseEventHandler {
    /**
     * Receivers must register for this exact action string to get the reload broadcast.
     */
    public static final String ACTION_RELOAD = "com.taobao.android.cmykit.event.ACTION_RELOAD";

    @Override
    public boolean shouldTrackClick() {
        return true;
    }

    @Override
    public void doHandle(View view, String eventType, Object eventData1, Object eventData3, Object eventData4) {
    	Intent intent = new Intent(ACTION_RELOAD);
        // The view supplies only the context used to get the local broadcast manager.
        LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
        /** Add UT */
        TrackingUtils.trackCustomEvent(pageName, "UserList.Change", null);
    }
}
