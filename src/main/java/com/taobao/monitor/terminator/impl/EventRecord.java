/*
 * Mutable event record backed by a bounded static object pool. obtain takes a pooled instance or
 * creates a new one, and recycle clears an instance and queues it for reuse while fewer than 200
 * are pooled. The private constructor forces every instance to come from obtain. A record must not
 * be used after recycling, because a later obtain can hand the same instance to other code.
 */
package com.taobao.monitor.terminator.impl;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class EventRecord {

    public static transient volatile IpChange $ipChange;
    private String name;
    private String tag;
    private String group;
    private String value;
    private Map<String, Object> extras; // 扩展信息

    private long startTime; // 开始时间

    private long endTime; //结束时间 单调时间

    private String threadName; // 线程名字

    // 对象池
    private static final Queue<EventRecord> pool = new LinkedBlockingQueue<>(200); // 缓存大小

    private EventRecord() {
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return tag;
    }

    public void setTag(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, tag});
            return;
        }
        this.tag = tag;
    }

    public String getGroup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return group;
    }

    public void setGroup(String group) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, group});
            return;
        }
        this.group = group;
    }

    public String getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }
        return value;
    }

    public void setValue(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        this.value = value;
    }

    public Map<String, Object> getExtras() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Map) ipChange.ipc$dispatch("e.()Ljava/util/Map;", new Object[]{this});
        }
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, extras});
            return;
        }
        this.extras = extras;
    }

    public long getStartTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("f.()J", new Object[]{this})).longValue();
        }
        return startTime;
    }

    public void setStartTime(long startTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, Long.valueOf(startTime)});
            return;
        }
        this.startTime = startTime;
    }

    public long getEndTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("g.()J", new Object[]{this})).longValue();
        }
        return endTime;
    }

    public void setEndTime(long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(J)V", new Object[]{this, Long.valueOf(endTime)});
            return;
        }
        this.endTime = endTime;
    }

    public String getThreadName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this});
        }
        return threadName;
    }

    public void setThreadName(String threadName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, threadName});
            return;
        }
        this.threadName = threadName;
    }

    /**
     * Only the reference fields are reset; startTime, endTime and threadName keep their old
     * values, and EventFactory overwrites all three whenever it reuses a record.
     */
    private void clear() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        name = null;
        tag = null;
        group = null;
        value = null;
        extras = null;
    }

    public static EventRecord obtain() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EventRecord) ipChange.ipc$dispatch("i.()Lcom/taobao/monitor/terminator/impl/e;", new Object[0]);
        }
        // poll returns null at once on an empty pool instead of blocking, so an empty pool falls
        // through to a new instance.
        EventRecord event = pool.poll();
        if (event != null) {
            return event;
        }
        return new EventRecord();
    }

    public static void recycle(EventRecord event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/terminator/impl/e;)V", new Object[]{event});
        } else if (event != null && pool.size() < 200) {
            event.clear();
            pool.add(event);
        }
    }
}
