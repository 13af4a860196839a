/*
 * Builds EventRecord instances taken from the record pool, filling in the caller's fields plus two
 * timestamps and the name of the calling thread. createEvent is the variant with no value.
 */
package com.taobao.monitor.terminator.impl;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class EventFactory {

    public static transient volatile IpChange $ipChange;
    public static EventRecord createEvent(String name, String group, String tag, Map<String, Object> extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventRecord) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)Lcom/taobao/monitor/terminator/impl/e;", new Object[]{name, group, tag, extras});
        }
        return createEventWithValue(name, group, tag, null, extras);
    }

    public static EventRecord createEventWithValue(String name, String group, String tag, String value, Map<String, Object> extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventRecord) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)Lcom/taobao/monitor/terminator/impl/e;", new Object[]{name, group, tag, value, extras});
        }
        EventRecord event = EventRecord.obtain();
        event.setName(name);
        event.setGroup(group);
        event.setTag(tag);
        event.setValue(value);
        event.setExtras(extras);

        // startTime is wall-clock milliseconds, while endTime comes from SystemClock.uptimeMillis,
        // a monotonic count since boot that excludes deep sleep. The two are on different bases,
        // so only endTimes should be compared with each other.
        event.setStartTime(System.currentTimeMillis());
        event.setEndTime(SystemClock.uptimeMillis());
        // Recorded here, so this is the thread that called the factory, not whichever thread later
        // handles the event.
        event.setThreadName(Thread.currentThread().getName());

        return event;
    }
}
