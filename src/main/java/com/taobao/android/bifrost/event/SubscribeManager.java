/*
 * Registers the default open-URL, load-more and refresh handlers on event buses for a Context.
 * With a null key, only the context's own bus from EventBusRegistry.getBusFor gets them. With a
 * non-null key, the named bus gets them first, and then the context's own bus gets them as well.
 */
package com.taobao.android.bifrost.event;

import android.content.Context;

import app.media.CacheUpdateHandler;
import app.media.CachePageEventHandler;
import app.media.OpenUrlHandler;

public class SubscribeManager {

    public final static String TAG = "SubscribeManager";

    public static void initialize(Context context) {
        initializeWithKey(context, null);
    }

    public static void initializeWithKey(Context context, String eventKey) {

        boolean isLocal = isNullKey(eventKey);
        EventBus bus = isLocal ? EventBusRegistry.getBusFor(context) : EventBusRegistry.getBus(eventKey);
        registerDefaults(bus, context);
        if (!isLocal) {
            bus = EventBusRegistry.getBusFor(context);
            registerDefaults(bus, context);
        }
    }

    private static void registerDefaults(EventBus bus, Context context) {
        // Each call builds fresh handler instances, so the two buses never share handler objects.
        bus.register(EventIds.EVENT_ID_OPENURL, new OpenUrlHandler(context));
        bus.register(EventIds.EVENT_ID_LIST_LOADMORE, new CachePageEventHandler());
        bus.register(EventIds.EVENT_ID_LIST_REFRESH, new CacheUpdateHandler());
    }

    private static boolean isNullKey(String eventKey) {
        return eventKey == null;
    }

}
