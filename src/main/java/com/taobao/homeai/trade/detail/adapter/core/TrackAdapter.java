package com.taobao.homeai.trade.detail.adapter.core;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.taobao.android.AliUserTrackerInterface;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The detail pages' page and click tracking, through the adapter layer's user tracker. An event's
 * extra args are "key=value" texts.
 */
public class TrackAdapter implements ITrackAdapter {
    private final AliUserTrackerInterface tracker;

    public TrackAdapter(AliUserTrackerInterface tracker) {
        this.tracker = tracker;
    }

    @Override
    public void pageEnter(Activity activity, String pageClassName, String pageName, String pageParam) {
        tracker.pageAppear(activity, pageName);
    }

    @Override
    public void pageLeave(Activity activity, String pageName, String pageParam) {
        tracker.pageDisappear(activity);
    }

    @Override
    public void pageDestroy(String pageClassName) {
        // The tracker keeps its page state by the page object, which pageLeave has already let go.
    }

    @Override
    public void pageUpdate(Activity activity, String pageName, Map<String, String> params) {
        tracker.updatePageProperties(activity, params);
    }

    @Override
    public void ctrlClickedOnPage(Context context, String control, String pageName, Pair<String, String>... args) {
        Map<String, String> properties = new HashMap<>();
        if (args != null) {
            for (Pair<String, String> arg : args) {
                properties.put(arg.first, arg.second);
            }
        }
        tracker.click(pageName, control, properties);
    }

    @Override
    public void commitEvent(String pageName, int eventId, Object arg1, Object arg2, Object arg3, String... args) {
        tracker.commitEvent(pageName, eventId, arg1, arg2, arg3, toProperties(args));
    }

    @Override
    public void appearTrack(String pageName, int eventId, Object arg1, Object arg2, Object arg3, String... args) {
        tracker.commitEvent(pageName, eventId, arg1, arg2, arg3, toProperties(args));
    }

    @Override
    public void disappearTrack(String pageName, int eventId, Object arg1, Object arg2, Object arg3, String... args) {
        tracker.commitEvent(pageName, eventId, arg1, arg2, arg3, toProperties(args));
    }

    private static Map<String, String> toProperties(String... args) {
        Map<String, String> properties = new HashMap<>();
        if (args != null) {
            for (String arg : args) {
                int split = arg == null ? -1 : arg.indexOf('=');
                if (split > 0) {
                    properties.put(arg.substring(0, split), arg.substring(split + 1));
                }
            }
        }
        return properties;
    }
}
