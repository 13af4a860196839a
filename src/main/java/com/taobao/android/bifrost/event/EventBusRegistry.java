/*
 * Holds a process-wide map from names to EventBus instances that are created on first use.
 * getBusFor names a holder's bus by its simple class name plus its hashCode. post sends an event
 * to the sender's bus when one is obtained.
 */
package com.taobao.android.bifrost.event;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public class EventBusRegistry {

    private static ConcurrentHashMap<String, EventBus> busMap = new ConcurrentHashMap<>();

    /**
     * 按名称获取Bus，不存在时以默认模式创建
     */
    public static EventBus getBus(String busName)
    {
        return getOrCreateBus(busName, EventBus.defaultMode);
    }

    public static EventBus getOrCreateBus(String busName, BusMode busMode)
    {
        // An empty name returns null.
        if (TextUtils.isEmpty(busName))
            return null;

        if (busMap.containsKey(busName))
        {
            return busMap.get(busName);
        } else
        {
            EventBus bus = new EventBus(busMode);
            // If another thread stored a bus first, that bus is returned and the new one is
            // dropped, so this call's busMode is ignored.
            EventBus existing = busMap.putIfAbsent(busName, bus);
            return existing != null ? existing : bus;
        }

    }

    /**
     * 获取该对象持有的Bus
     */
    public static EventBus getBusFor(Object holder)
    {
        if (holder == null)
            return null;
        final String busName = holder.getClass().getSimpleName() + holder.hashCode();
        return getBus(busName);
    }

    public static void post(Object sender, Event2 evt)
    {
        EventBus bus = getBusFor(sender);
        if (null != bus)
            bus.post(evt);
    }
}
