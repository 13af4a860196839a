/*
 * Forwards to EventCenter only those events in a list that carry the id registered for TrackParam.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;

import java.util.List;

public class EventDispatcher {
    public transient static volatile IpChange $ipChange;

    public static void dispatchEvents(Context context, List<Event> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/util/List;)V", new Object[]{context, list});
            return;
        }
        for (Event event : list) {
            // All other events are dropped; a null list throws, because the loop dereferences it.
            if (event.getEventId() == EventIdRegistry.idForClass(TrackParam.class)) {
                EventCenter.post(context, event);
            }
        }
    }
}
