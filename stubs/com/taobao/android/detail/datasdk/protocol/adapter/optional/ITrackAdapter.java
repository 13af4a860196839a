// Stand-in for com.taobao.android.detail.datasdk.protocol.adapter.optional.ITrackAdapter, an interface that the first commit uses and holds in no file of its package, written from its callers: The detail pages' page and click tracking.
package com.taobao.android.detail.datasdk.protocol.adapter.optional;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import java.util.Map;

/**
 * The detail pages' page and click tracking.
 */
public interface ITrackAdapter {
    void pageEnter(Activity activity, String pageClassName, String pageName, String pageParam);

    void pageLeave(Activity activity, String pageName, String pageParam);

    void pageDestroy(String pageClassName);

    void pageUpdate(Activity activity, String pageName, Map<String, String> params);

    void ctrlClickedOnPage(Context context, String control, String pageName, Pair<String, String>... args);

    void commitEvent(String eventId, int eventType, Object arg1, Object arg2, Object arg3, String... args);

    void appearTrack(String key, int arg1, Object arg2, Object arg3, Object arg4, String... args);

    void disappearTrack(String key, int arg1, Object arg2, Object arg3, Object arg4, String... args);
}
