/*
 * Collects the events of one trace, identified by traceId and traceName. It also holds a page
 * name, a category that defaults to "UNKNOWN", an enabled flag, and two string sets built through
 * TextFormatter: key-value pairs and names. Events are appended through addEvent, and
 * ApmEnvironment.dispatch hands traces of this type to its registered TraceDispatcher. flush
 * returns every event to the EventRecord pool. The getters return the internal list and sets
 * themselves, so callers read and can change the trace's own state.
 */
package com.taobao.monitor.terminator.impl;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.media.TextFormatter;

public class MonitorTrace{

    public static transient volatile IpChange $ipChange;
    private final String traceId; // 调用链id

    private final String traceName; // 调用链名字

    private String pageName;

    private String category = "UNKNOWN";


    /**
     * Plain ArrayList in insertion order with no locking; every event added here is later recycled
     * by flush.
     */
    private final List<EventRecord> events = new ArrayList<EventRecord>();

    /**
     * Each entry is a formatted key joined directly to a formatted value; as a set it holds one
     * copy of each combined string.
     */
    private final Set<String> pairs = new HashSet<>();

    /**
     * Starts false; within this class it is only stored and read back.
     */
    private boolean enabled = false;

    private final Set<String> names = new HashSet<>();


    public String getTraceId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return traceId;
    }

    public String getTraceName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return traceName;
    }

    public String getPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return pageName;
    }

    public void setPageName(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, pageName});
            return;
        }
        this.pageName = pageName;
    }

    public List<EventRecord> getEvents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("d.()Ljava/util/List;", new Object[]{this});
        }
        return events;
    }

    public void addEvent(EventRecord event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/monitor/terminator/impl/e;)V", new Object[]{this, event});
            return;
        }
        events.add(event);
    }

    public boolean getEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(enabled)});
            return;
        }
        this.enabled = enabled;
    }


    public MonitorTrace(String traceId, String traceName) {
        this.traceId = traceId;
        this.traceName = traceName;
    }

    public void addPair(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            return;
        }
        // Key and value are concatenated with no separator, so adding the same pair twice adds
        // nothing. Two pairs whose formatted texts join to the same string also count only once.
        pairs.add(TextFormatter.format(key) + TextFormatter.format(value));
    }

    public void addName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        // Names are stored after formatting, so inputs that format to the same text are kept once.
        names.add(TextFormatter.format(name));
    }

    public boolean hasPairs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        return pairs.size() != 0;
    }

    public Set<String> getPairs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Set) ipChange.ipc$dispatch("g.()Ljava/util/Set;", new Object[]{this});
        }
        return pairs;
    }

    public Set<String> getNames() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Set) ipChange.ipc$dispatch("h.()Ljava/util/Set;", new Object[]{this});
        }
        return names;
    }

    public boolean hasNames() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        return names.size() != 0;
    }

    public String getCategory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
        }
        return category;
    }

    public void setCategory(String category) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, category});
            return;
        }
        this.category = category;
    }

    public void flush() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        // The events are recycled but stay in the list, which then refers to records that obtain
        // may hand out again. Call flush only after the trace's events will no longer be read or
        // dispatched.
        for (EventRecord event : events) {
            // 回收事件到对象池
            EventRecord.recycle(event);
        }
    }
}
