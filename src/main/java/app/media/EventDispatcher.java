/*
 * Posts to EventCenter only those events in a list whose id equals the id registered for
 * TrackParam; a set IpChange hook replaces the whole method.
 */
package app.media;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;

import java.util.List;

public class EventDispatcher {
    public static transient volatile IpChange $ipChange;

    /**
     * 只把列表中的跟踪事件转发给EventCenter
     * @param list
     */
    public static void dispatchEvents(Context context, List<Event> list){
         IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/util/List;)V", new Object[]{context,list});
            return;
        }
        for(Event event : list){
            // Matching events are posted one at a time in list order, and a null list throws.
            if(event.getEventId() == EventIdRegistry.getClassId(TrackParam.class)) {
                EventCenter.post(context,event);
            }
        }
    }
}
