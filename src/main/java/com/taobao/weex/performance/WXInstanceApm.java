package com.taobao.weex.performance;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * One page's performance record (its instance's {@code am()}): the stages it reached with their
 * times, its counters that add up ({@code c}) and those that keep their largest value ({@code d}),
 * and whether a view was added ({@code g}).
 */
public class WXInstanceApm {

    public final Map<String, Long> stages = new HashMap<>();
    public final Map<String, Double> stats = new HashMap<>();
    public boolean g;

    /** The stage reached now. */
    public void a(String stage) {
        a(stage, SystemClock.uptimeMillis());
    }

    /** The stage reached at the time given. */
    public void a(String stage, long time) {
        if (stage != null) {
            stages.put(stage, time);
        }
    }

    /** Adds the value to the counter of that name. */
    public void c(String name, double value) {
        Double old = stats.get(name);
        stats.put(name, old == null ? value : old + value);
    }

    /** Keeps the value under that name when it is the largest so far. */
    public void d(String name, double value) {
        Double old = stats.get(name);
        if (old == null || value > old) {
            stats.put(name, value);
        }
    }
}
