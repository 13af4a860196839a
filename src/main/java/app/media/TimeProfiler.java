/*
 * Collects per-page timings and sends one summary event per page through TBS.Ext.commitEvent.
 * Instances live in a static map keyed by page name: getInstance returns or creates one,
 * startMethod and endMethod time named steps, recordMethod and setMtopInfo add finished entries,
 * and dump turns the collected Spans into one event. dump then removes the page from the map and
 * clears the records. Nothing is sent unless a span named load or click has a positive cost and
 * the sample rate is above 0. After dump, getInstance for the same page builds a fresh profiler,
 * while the old object keeps returning an empty string.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class TimeProfiler {
    public static transient volatile IpChange $ipChange;

    /**
     * One timed entry. costTime stays 0 until an end call or recordMethod fills it, and dump
     * treats 0 as unfinished only for load and click.
     */
    public class Span {
        public static transient volatile IpChange $ipChange;
        public String methodName;
        public long startTime;
        public long endTime;
        public long costTime;
        public String mtopInfo;
        public String extra;

        private Span() {
        }

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            // For example, load with 120 ms gives "MethodName =load CostTime =120ms" followed by
            // CR LF.
            return "MethodName =" + methodName + " CostTime =" + costTime + "ms" + "\r\n";
        }
    }

    /**
     * Keyed by method name, so a second start or record under the same name replaces the first
     * span; it is a ConcurrentHashMap, so a null name throws NullPointerException.
     */
    private Map<String, Span> records;
    private String pageName;
    /**
     * Stays 0 unless set through setSampleRate or getInstanceWithSampleRate; a rate of 0 or less
     * stops dump from sending.
     */
    private int sampleRate;
    /**
     * Set by the first dump; later dump calls on this object return an empty string at once.
     */
    private boolean dumped = false;

    /**
     * Shared by all pages; ConcurrentHashMap rejects a null page name with NullPointerException.
     */
    private static Map<String, TimeProfiler> instances = new ConcurrentHashMap<String, TimeProfiler>();

    private TimeProfiler(String pageName) {
        this.pageName = pageName;
        records = new ConcurrentHashMap<String, Span>();
    }

    public static TimeProfiler getInstanceWithSampleRate(int sampleRate, String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TimeProfiler) ipChange.ipc$dispatch("a.(ILjava/lang/String;)Ltb/cpl;", new Object[]{new Integer(sampleRate), pageName});
        }
        // Overwrites the sample rate on the shared page instance, so dump uses the rate from the
        // last caller.
        return TimeProfiler.getInstance(pageName).setSampleRate(sampleRate);
    }

    public TimeProfiler startMethod(String methodName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TimeProfiler) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/cpl;", new Object[]{this, methodName});
        }
        Span span = new Span();
        span.methodName = methodName;
        // Wall-clock time, so a clock change between start and end skews costTime.
        span.startTime = System.currentTimeMillis();
        span.costTime = 0;
        // Replaces any earlier span of the same name, discarding its timing.
        this.records.put(methodName, span);
        return this;
    }

    public TimeProfiler endMethod(String methodName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TimeProfiler) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/cpl;", new Object[]{this, methodName});
        }
        Span span = records.get(methodName);
        if (span == null) {
            String msg = "TimeProfiler Page " + pageName + " None Start Method" + methodName;
        } else {
            // Only the first end counts once costTime is positive. If start and end fall in the
            // same millisecond, costTime stays 0 and a later end call measures again. For example,
            // a start at 1000 and an end at 1120 give 120.
            if (span.costTime <= 0) {
                span.endTime = System.currentTimeMillis();
                if (span.startTime > 0) {
                    span.costTime = span.endTime - span.startTime;
                    String msg = "TimeProfiler " + pageName + " " + span.methodName + " CostTime " + span.costTime + "ms";
                } else {
                    // A span without a positive start time is dropped instead of being timed.
                    records.remove(methodName);
                }
            }
        }
        return this;
    }

    public TimeProfiler endMethodWithArg(String methodName, String arg3) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TimeProfiler) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ltb/cpl;", new Object[]{this, methodName, arg3});
        }
        Span span = records.get(methodName);
        if (span == null) {
            String msg = "TimeProfiler Page " + pageName + " None Start Method" + methodName;
        } else {
            // The argument is stored even when the span was already ended, and for load or click
            // dump sends it as the event's arg.
            span.extra = arg3;
            if (span.costTime <= 0) {
                span.endTime = System.currentTimeMillis();
                if (span.startTime > 0) {
                    span.costTime = span.endTime - span.startTime;
                    String msg = "TimeProfiler " + pageName + " " + span.methodName + " CostTime " + span.costTime + "ms";
                } else {
                    records.remove(methodName);
                }
            }
        }
        return this;
    }

    //外部方法统计
    public TimeProfiler recordMethod(String methodName, long costTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TimeProfiler) ipChange.ipc$dispatch("a.(Ljava/lang/String;J)Ltb/cpl;", new Object[]{this, methodName, new Long(costTime)});
        }
        // Zero or negative costs are ignored and leave any existing span under that name
        // untouched.
        if (costTime > 0) {
            Span span = new Span();
            span.methodName = methodName;
            span.startTime = System.currentTimeMillis();
            span.endTime = span.startTime;
            // Start equals end here, so only costTime carries the given duration; for example,
            // recordMethod("parse", 30) stores 30.
            span.costTime = costTime;
            this.records.put(methodName, span);
            String msg = "TimeProfiler " + pageName + " " + span.methodName + " CostTime " + costTime + "ms";
        }
        return this;
    }

    //记录MTOP 信息
    public TimeProfiler setMtopInfo(String mtopInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TimeProfiler) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ltb/cpl;", new Object[]{this, mtopInfo});
        }
        // Stored under the fixed key mtop_info, so each call replaces the previous info; its
        // costTime stays 0, which sends it down dump's branch for spans other than load and click.
        Span span = new Span();
        span.methodName = "mtop_info";
        span.startTime = System.currentTimeMillis();
        span.endTime = span.startTime;
        span.mtopInfo = mtopInfo;
        this.records.put("mtop_info", span);
        String msg = "TimeProfiler " + pageName + " " + span.methodName + " mtopInfo " + mtopInfo + "ms";
        return this;
    }

    public String dump() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        // Keeps a second dump on the same object from sending the event twice.
        if (dumped) {
            return "";
        }

        String result = "";
        String value = "";
        String arg = "";
        String mtopInfo = "";
        String eventCode = "";
        String kvs = "";
        dumped = true;
        long start = System.currentTimeMillis();

        // Iterating a ConcurrentHashMap tolerates spans added during the dump, but its order is
        // unspecified, so with several finished load or click spans, whichever comes last supplies
        // the event.
        Set<Map.Entry<String, Span>> entrySet = records.entrySet();
        String currentPagename = pageName;

        Map<String, String> timeMaps = new HashMap<>();
        for (Map.Entry<String, Span> entry : entrySet) {
            if (!TextUtils.isEmpty(entry.getValue().methodName)) {
                // load and click supply the event code, value and arg, and only a positive cost
                // counts, so an unfinished load is skipped. A null extra, as after a plain
                // endMethod, turns arg into the text null.
                if (entry.getValue().methodName.equals("load") || entry.getValue().methodName.equals("click")) {
                    if (entry.getValue().costTime > 0) {
                        eventCode = (entry.getValue().methodName);
                        value = "" + entry.getValue().costTime;
                        arg = "" + entry.getValue().extra;
                    }
                } else if (entry.getValue().costTime >= 0) {
                    if (!TextUtils.isEmpty(entry.getValue().mtopInfo)) {
                        mtopInfo = entry.getValue().mtopInfo;
                    } else {
                        timeMaps.put(entry.getValue().methodName, "" + entry.getValue().costTime);
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(eventCode) && sampleRate > 0) {
            if (!TextUtils.isEmpty(mtopInfo)) {
                // Opens up the map's closing brace to append the mtop text: {parse=30} with api=x
                // becomes {parse=30,api=x}, and an empty map gives {,api=x}.
                kvs = timeMaps.toString().replace('}', ',').concat(mtopInfo).concat("}");
            } else {
                kvs = timeMaps.toString();
            }

            // For example, page home with a 120 ms load and arg a gives TimeProfiler home load
            // CostTime 120msarg3=a kvs={parse=30,api=x}.
            result = "TimeProfiler " + pageName + " " + eventCode + " CostTime " + value + "ms" + "arg3=" + arg + " kvs=" + kvs;

            // Sent only inside this branch; the returned result is empty whenever nothing was
            // sent.
            TBS.Ext.commitEvent(pageName, sampleRate, eventCode, value, arg, kvs);
        }

        // Removing the page lets the next getInstance start clean; records is cleared even when no
        // event was sent.
        instances.remove(currentPagename);
        records.clear();

        long stop = System.currentTimeMillis();
        if (!TextUtils.isEmpty(eventCode)) {

        }

        String msg = "dump time =" + (stop - start);
        return result;
    }

    public static String dumpPage(int sampleRate, String page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(ILjava/lang/String;)Ljava/lang/String;", new Object[]{new Integer(sampleRate), page});
        }
        // When the page has no profiler, this creates an empty one, which dumps nothing, returns
        // an empty string and is removed again.
        return TimeProfiler.getInstanceWithSampleRate(sampleRate, page).dump();
    }

    public static TimeProfiler getInstance(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TimeProfiler) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ltb/cpl;", new Object[]{pageName});
        }
        // A lock-free lookup comes first; the synchronized block checks again so that two threads
        // asking for a new page don't each create and store a profiler.
        TimeProfiler profiler = instances.get(pageName);

        if (profiler != null) {
            return profiler;
        } else {
            synchronized (TimeProfiler.class) {
                TimeProfiler instance = instances.get(pageName);
                if (instance != null) {
                    return instance;

                }

                TimeProfiler profilerInstance = new TimeProfiler(pageName);
                instances.put(pageName, profilerInstance);
                return profilerInstance;
            }
        }
    }

    public TimeProfiler setSampleRate(int sampleRate) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TimeProfiler) ipChange.ipc$dispatch("a.(I)Ltb/cpl;", new Object[]{this, new Integer(sampleRate)});
        }
        this.sampleRate = sampleRate;
        return this;
    }
}
