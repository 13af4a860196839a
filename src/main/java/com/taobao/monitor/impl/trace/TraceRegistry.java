/*
 * Maps names to trace publishers in one static map that is shared by every caller.
 */
package com.taobao.monitor.impl.trace;

import java.util.HashMap;
import java.util.Map;

public class TraceRegistry {

    private static Map<String, Trace> traces = new HashMap<String, Trace>();

    /**
     * Registering again under the same name replaces the earlier trace.
     */
    public static void register(String name, Trace trace) {
        traces.put(name, trace);
    }

    /**
     * Lookups never return null. A missing name yields NullTrace.INSTANCE, which isNullTrace
     * treats as absent.
     */
    public static Trace get(String name) {
        Trace trace = traces.get(name);
        return trace == null ? NullTrace.INSTANCE : trace;
    }

    public static boolean isNullTrace(Trace trace) {
        return trace == null || trace == NullTrace.INSTANCE;
    }

}
