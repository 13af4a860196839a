/*
 * Subscribes handlers for named template events and turns each firing into a DynamicEventMessage
 * on an event bus. bindEvents merges a map of integer ids to event names into a shared static map,
 * then subscribes a handler for every entry, each capturing its id. When an event fires, the
 * handler builds an EventContext with the view, source, extra, component data and id, posts it to
 * the bus for the component's event key or else to the bus for the view's base context, and
 * reports a click when component data is present.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.bifrost.event.BaseDinamicHandler;
import com.taobao.android.bifrost.event.DinamicEventHelper;
import com.taobao.android.bifrost.event.EventBusRegistry;

import java.util.ArrayList;
import java.util.HashMap;

public class EventBinder {

    /**
     * Accumulates across bindEvents calls; entries are never removed, and a later map replaces the
     * name for an id already present.
     */
    public static HashMap<Integer, String> eventNames = new HashMap<>();

    public static void bindEvents(HashMap<Integer, String> map) {
        EventBinder.eventNames.putAll(map);

        // Iterates the whole accumulated map, not only the new entries, so a second call
        // subscribes the earlier names again.
        for (final int id : EventBinder.eventNames.keySet()) {
            DinamicEventHelper.subscribe(EventBinder.eventNames.get(id), new BaseDinamicHandler() {
                @Override
                public void a(View view, String nativeEventName, Object source, Object extra, Object componentData) {
                    // The five-argument form delegates with null event fields, so both entry
                    // points share one dispatch path.
                    a(view, nativeEventName, source, extra, componentData, null);
                }

                @Override
                public void a(View view, String nativeEventName, Object source, Object extra, Object componentData, ArrayList eventFields) {
                    // Single-pass block; without a view or its context the method returns before
                    // anything is posted or reported.
                    do {
                        if (view == null || view.getContext() == null) {
                            return;
                        }

                        EventContext context = new EventContext();
                        context.source = source;
                        context.extra = extra;

                        // Each posted context carries the map id of the name that fired, since
                        // every message shares one event id.
                        context.idMap = id;

                        if (componentData instanceof ViewEventData) {
                            context.componentEvent = (ViewEventData) componentData;
                        }
                        context.view = view;

                        Context ctx = view.getContext();
                        if (ctx instanceof TintContextWrapper) {
                            ctx = ((TintContextWrapper) ctx).getBaseContext();
                        }
                        // Both branches post the full DynamicEventMessage; a non-empty event key
                        // selects that key's bus, otherwise the unwrapped context's bus is used.
                        if (context.componentEvent != null && !TextUtils.isEmpty(context.componentEvent.eventKey)) {

                            EventBusRegistry.getBus(context.componentEvent.eventKey).post(new DynamicEventMessage(context));
                        } else {
                            EventBusRegistry.getBusFor(ctx).post(new DynamicEventMessage(context));
                        }
                        if (context.componentEvent != null) {
                            ClickReporter.reportClicks(source, context.componentEvent.eventType);
                        }

                    } while (false);
                }

                // Nothing is prepared at bind time; all work happens when the event fires.
                @Override
                public void prepareBind(View view, Object args) {

                }
            });
        }
    }
}
