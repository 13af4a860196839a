/*
 * Pooled trace record: obtain reuses an instance from a static free list of at most 10 or creates
 * one, and recycle returns it. The free list is a singly linked stack threaded through next and
 * guarded by POOL_LOCK, with poolSize tracking its length. Start and end times are stored as
 * offsets from the value returned by the TraceDebugEngine reporter's a() at obtain time, and
 * toString renders the record as one comma-separated line.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tracedebug.core.TraceDebugEngine;
import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLEncoder;

public class TraceEvent {
    public static transient volatile IpChange $ipChange;

    private final static Object POOL_LOCK = new Object();
    private static TraceEvent pool;
    private static int poolSize = 0;

    private String name;
    private String category;
    /**
     * Links pooled instances; null while the event is handed out.
     */
    private TraceEvent next;
    private long startMs;
    private long endMs;
    private String data;
    /**
     * 0 while in use and 1 after recycle; it stops a second recycle from pushing the same object
     * twice.
     */
    private int state;

    public static TraceEvent obtain(String prefix, String key, String subKey, long timestamp, String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (TraceEvent) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLjava/lang/String;)Ltb/aqj;", new Object[]{prefix, key, subKey, new Long(timestamp), data});
        // A point event: start and end are the same timestamp.
        return obtain(prefix, key, subKey, timestamp, timestamp, data);
    }

    public static TraceEvent obtain(String prefix, String key, String subKey,long startTime,long endTime, String data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (TraceEvent) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JJLjava/lang/String;)Ltb/aqj;", new Object[]{prefix, key, subKey, new Long(startTime), new Long(endTime), data});
        long currentTime = RVProxy.get(TraceDebugEngine.class).getReporter().a();
        // Example: startTime 1500 with a() returning 1000 gives startMs 500; times before that
        // value become negative.
        long t1 = startTime - currentTime;
        long t2 = endTime - currentTime;
        synchronized (POOL_LOCK) {
            if (pool != null) {
                TraceEvent ret = pool;
                // Pops the head of the free list; clearing next below detaches the returned object
                // from the rest of the list.
                pool = ret.next;
                ret.next = null;
                ret.state = 0;
                // An empty or null prefix leaves the name as key alone; otherwise prefix "page"
                // and key "load" give "page_load".
                if (TextUtils.isEmpty(prefix)) {
                    ret.name = key;
                } else {
                    ret.name = String.format("%s_%s", prefix, key);
                }
                ret.category = subKey;
                ret.startMs = t1;
                ret.endMs = t2;
                ret.data = data;
                poolSize--;
                return ret;
            }
        }
        // Built outside the lock when the pool is empty; the offsets were already computed above.
        return new TraceEvent(prefix, key, subKey, t1, t2, data);
    }

    private TraceEvent(String prefix, String key, String subKey, long startTime,long endTime, String data) {
        if (TextUtils.isEmpty(prefix)) {
            this.name = key;
        } else {
            this.name = String.format("%s_%s", prefix, key);
        }
        this.category = subKey;
        this.startMs = startTime;
        this.endMs = endTime;
        this.data = data;
    }

    public void recycle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // A second recycle is a no-op. When the pool already holds 10, state still becomes 1 but
        // the object is dropped, so later recycle calls on it do nothing.
        if (state == 1)
            return;
        state = 1;
        synchronized (POOL_LOCK) {
            if (poolSize < 10) {
                next = pool;
                pool = this;
                poolSize = poolSize + 1;
            }
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        // Only data is URL-encoded, which escapes commas and line breaks inside it; null or empty
        // data prints as an empty last field.
        return name + "," + category + "," + startMs + "," + endMs + "," + encodeParam(data);
    }

    private String encodeParam(String param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, param});
        String transcode = "";
        if (TextUtils.isEmpty(param)) {
            return transcode;
        }
        try {
            return URLEncoder.encode(new String(param.getBytes(), "UTF-8"));
        } catch (Exception ex) {
            // On failure the error is logged and the empty string is returned.
            RVLogger.e(ex.toString());
        }
        return transcode;
    }
}
