// Stand-in for the beehive event bus (com.alipay.mobile.beehive.eventbus.EventBusManager): subscribers by event name; a post reaches each on the poster's thread.
package com.alipay.mobile.beehive.eventbus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();
    private final Map<String, List<IEventSubscriber>> subscribers = new ConcurrentHashMap<String, List<IEventSubscriber>>();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public void register(IEventSubscriber subscriber, ThreadMode mode, String... events) {
        for (String event : events) {
            List<IEventSubscriber> list = subscribers.get(event);
            if (list == null) {
                list = new CopyOnWriteArrayList<IEventSubscriber>();
                subscribers.put(event, list);
            }
            if (!list.contains(subscriber)) {
                list.add(subscriber);
            }
        }
    }

    public void unregister(IEventSubscriber subscriber, String... events) {
        for (String event : events) {
            List<IEventSubscriber> list = subscribers.get(event);
            if (list != null) {
                list.remove(subscriber);
            }
        }
    }

    public void post(Object data, String event) {
        List<IEventSubscriber> list = subscribers.get(event);
        if (list != null) {
            for (IEventSubscriber subscriber : list) {
                subscriber.onEvent(event, data);
            }
        }
    }
}
