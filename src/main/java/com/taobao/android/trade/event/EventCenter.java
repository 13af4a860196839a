/*
 * Keeps a process-wide map from string keys to EventBus instances and routes posts to them. getBus
 * and getOrCreateBus create a bus for a key the first time it is asked for. The subscriber
 * variants build the key from the subscriber's simple class name followed by its hashCode, so
 * posting for an object reaches the same bus that removeBusFor later tears down. A null or empty
 * key, or a null subscriber, yields no bus, and post and postWithCallback then drop the event.
 */
package com.taobao.android.trade.event;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ConcurrentHashMap;

/**
 * the events center
 *
 */
public class EventCenter {

    public static transient volatile IpChange $ipChange;

    private static ConcurrentHashMap<String, EventBus> busesByKey = new ConcurrentHashMap<>();

    public static EventBus getBus(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EventBus) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/trade/event/d;", new Object[]{key});
        }
        // Passes EventBus.defaultThreadMode, which only matters when this call creates the bus; an
        // existing bus keeps its own mode.
        return getOrCreateBus(key, EventBus.defaultThreadMode);
    }
    public static EventBus getOrCreateBus(String key, ThreadMode mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EventBus) ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/trade/event/e;)Lcom/taobao/android/trade/event/d;", new Object[]{key, mode});
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // This is the fast path for an existing key. When two threads both miss, putIfAbsent keeps
        // the first bus stored, every caller returns that one, and the other new bus is discarded.
        if (busesByKey.containsKey(key)) {
            return busesByKey.get(key);
        }else {
            EventBus newBus = new EventBus(mode);
            EventBus existing = busesByKey.putIfAbsent(key, newBus);
            return existing != null ? existing : newBus;
        }

    }

    public static EventBus getBusFor(Object subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (EventBus) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/trade/event/d;", new Object[]{subscriber});
        }
        if (subscriber == null) {
            return null;
        }
        // For example, an object of class OrderPage whose hashCode is 12345 maps to the key
        // OrderPage12345. Two objects with the same simple class name and the same hash code share
        // one bus.
        return getBus(subscriber.getClass().getSimpleName()+subscriber.hashCode());
    }

    public static void removeBus(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{key});
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return ;
        }
        if (busesByKey.containsKey(key)) {
            EventBus bus = busesByKey.get(key);
            // Subscribers are unregistered before the entry is dropped, so a later getBus for the
            // same key creates a new bus.
            bus.unregisterAll();
            busesByKey.remove(key);
        }
    }

    public static void removeBusFor(Object subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Object;)V", new Object[]{subscriber});
            return;
        }
        if (subscriber == null) {
            return ;
        }
        removeBus(subscriber.getClass().getSimpleName()+subscriber.hashCode());
    }

    public static void post(Object subscriber, Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Lcom/taobao/android/trade/event/Event;)V", new Object[]{subscriber, event});
            return;
        }
        EventBus bus = getBusFor(subscriber);
        if (bus != null) {
            bus.post(event);
        }
    }

    public static <T extends EventResult> void postWithCallback(Object subscriber, Event event, Callback<T> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Lcom/taobao/android/trade/event/Event;Lcom/taobao/android/trade/event/c;)V", new Object[]{subscriber, event, callback});
            return;
        }
        EventBus bus = getBusFor(subscriber);
        if (bus != null) {
            // The callback is passed on unchanged; when there is no bus, it is never invoked.
            bus.post(event, callback);
        }
    }

}
