/*
 * Records a click-tracking entry for a TrackParam event on the main thread. The event's trackName
 * must be non-empty. The page's shared tracking parameters, taken from the activity's
 * DetailCoreContext trackHelper, are merged into the event's own map, which is then sent through
 * TrackUtil.clickOnPageWithMap.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class NavigateEventHandler implements Subscriber2 {
    public DetailCoreActivity activity;

    @Override
    public EventResult handleEvent(Event event) {
        return navigateTo((TrackParam) event);
    }

    public NavigateEventHandler(DetailCoreActivity activity) {
        this.activity = activity;
    }

    public EventResult navigateTo(TrackParam eventParamHolder) {
        // A null or empty name returns FAILURE and records nothing.
        if (TextUtils.isEmpty(eventParamHolder.trackName)) {
            return EventResult.FAILURE;
        }

        if (activity != null
                && activity.getDetailCoreContext() != null
                && activity.getDetailCoreContext().trackHelper != null
                && activity.getDetailCoreContext().trackHelper.getTrackParams() != null) {
            // putAll lets the page's values replace event entries that share a key. The event's
            // trackParams map must be non-null here.
            eventParamHolder.trackParams.putAll(activity.getDetailCoreContext().trackHelper.getTrackParams());
        }

        // This runs even when the page parameters were unavailable, in which case only the event's
        // own map is sent.
        TrackUtil.clickOnPageWithMap((Context) activity, eventParamHolder.trackName,
                eventParamHolder.trackParams);
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
