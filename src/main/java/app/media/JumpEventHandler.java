/*
 * Records a click when a jump event arrives. The event is treated as a TrackParam and must carry a
 * trackName. Any track params held by the activity's controller are merged into the event's own
 * map, then sent through TrackFacade.trackClickWithMap. Delivery is requested on the main thread.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.Subscriber2;

public class JumpEventHandler implements Subscriber2{
    /**
     * When set, each method hands its call to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    public DetailCoreActivity activity;


    @Override
    public EventResult handleEvent(Event event) {
        IpChange change = $ipChange;
        if(change != null)
            return (EventResult) change.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;",new Object[]{this,event});

        // Unchecked cast, so this subscriber must only receive TrackParam events; any other Event
        // type throws ClassCastException.
        return onJumpEvent((TrackParam)event);
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange change = $ipChange;
        if(change != null)
            return (ThreadMode)change.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;",new Object[]{this});

        return ThreadMode.MainThread;
    }

    public JumpEventHandler(DetailCoreActivity weakReferenceActivity) {
        this.activity = weakReferenceActivity;
    }

    public EventResult onJumpEvent(TrackParam param) {
        IpChange change = $ipChange;
        if(change != null) {
            return (EventResult) change.ipc$dispatch("a.(Ltb/byd;)Lcom/taobao/android/trade/event/i;",new Object[]{this,param});
        }

        // TextUtils.isEmpty covers both null and "", so a nameless event fails before anything is
        // merged or sent.
        if (TextUtils.isEmpty(param.trackName)) {
            return EventResult.FAILURE;
        }
        if (activity != null && activity.getController() != null
                &&activity.getController().trackHelper != null && activity.getController().trackHelper.getTrackParams() != null){
            // putAll writes the controller's params over the event's own, so on a shared key the
            // controller's value wins; param.trackParams must already be a non-null map.
            param.trackParams.putAll(activity.getController().trackHelper.getTrackParams());
        }
        TrackFacade.trackClickWithMap((Context) activity, param.trackName, param.trackParams);
        return EventResult.SUCCESS;
    }

}
