/*
 * Bridges named view events to the event buses. registerEvents merges id-to-name pairs into the
 * static eventNames map, then registers a listener under each name in the merged map, including
 * names added by earlier calls. When a view fires, the listener packs the source, widget node, id
 * and any ComponentInfo2 into an EventContext and posts it in a DyEvent. A ComponentInfo2 with a
 * target selects a named bus, otherwise the bus for the view's context gets it, and a click report
 * follows only when a ComponentInfo2 is present.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.bifrost.event.ViewEventHandler;
import com.taobao.android.bifrost.event.EventBusRegistry;
import com.taobao.android.bifrost.event.DinamicEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class EventBinder {

    public static HashMap<Integer,String> eventNames = new HashMap<>();

    public static void registerEvents(HashMap<Integer,String> events){
        eventNames.putAll(events);
        Iterator<Integer> iterator = eventNames.keySet().iterator();
        while (iterator.hasNext()){
            // Copied to a final local so each anonymous listener keeps its own id.
            final int eventId = iterator.next();
            DinamicEventBus.registerListener(eventNames.get(eventId), new ViewEventHandler(){

                @Override
                public void handleEvent(View view, String s, Object from, Object widgetNode, Object itemData){
                    // The short form forwards with no view paths, so both forms take the same
                    // path.
                    handleEvent(view,s,from,widgetNode,itemData,null);
                }

                @Override
                public void handleEvent(View view, String s, Object from, Object widgetNode, Object itemData,ArrayList viewPaths) {
                    if (view == null) {
                        return;
                    }
                    if (view.getContext() == null) {
                        return;
                    }
                    EventContext eventContext = new EventContext();
                    eventContext.source = from;
                    eventContext.params = widgetNode;
                    eventContext.eventId = eventId;
                    // Other item data is ignored, leaving config null, which sends the event to
                    // the context bus and skips the click report.
                    if(itemData instanceof ComponentInfo2){
                        eventContext.config = (ComponentInfo2) itemData;
                    }
                    eventContext.view = view;
                    Context context = view.getContext();
                    // Tinted support views wrap their context, so the base context is used to
                    // reach the bus tied to the underlying context.
                    if (context instanceof TintContextWrapper) {
                        context = ((TintContextWrapper) view.getContext()).getBaseContext();
                    }
                    if (null != eventContext.config && !TextUtils.isEmpty(eventContext.config.target)) {
                        EventBusRegistry.getBus(eventContext.config.target).post(new DyEvent(eventContext));
                    } else {
                        EventBusRegistry.getBusFor(context).post(new DyEvent(eventContext));
                    }

                    if (null != eventContext.config) {
                        ClickTracker.reportClicks(from, eventContext.config.bizType);
                    }
                }

                @Override
                public void prepareBind(View view, Object itemData){

                }
            });
        }
    }
}
