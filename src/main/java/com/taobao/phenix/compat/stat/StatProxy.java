/*
 * Implements StatSink by passing each of its four report kinds, with the same dimension, message
 * and values, to the matching method of StatHub.getInstance(), which is looked up anew on every
 * call. The proxy holds no state of its own, and its single instance lives in the nested
 * InstanceHolder, which the JVM initializes the first time getInstance touches it. A non-null
 * $ipChange redirects every method to ipc$dispatch instead, and StatHub is then not reached.
 */
package com.taobao.phenix.compat.stat;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import app.core.StatHub;
import app.core.StatSink;

/**
 * Forwards stat reports to the StatHub singleton
 */
public class StatProxy implements StatSink {
    public transient static volatile IpChange $ipChange;

    /**
     * Default SingleTon
     *
     * @return StatProxy singleton
     */
    public static StatProxy getInstance() {
        IpChange change = $ipChange;
        return change != null ? (StatProxy) change.ipc$dispatch("a.()Lcom/taobao/phenix/compat/stat/f;", new Object[0]) : InstanceHolder.getInstance();
    }

    @Override
    public void report(String dimension, String message, Map<String, Object> values) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, dimension, message, values});
        } else {
            // Fetching StatHub here rather than caching it means whichever instance it returns at
            // call time receives the report.
            StatHub.getInstance().report(dimension, message, values);
        }
    }

    @Override
    public void reportCounter(String dimension, String message, Map<String, Object> values) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, dimension, message, values});
        } else {
            StatHub.getInstance().reportCounter(dimension, message, values);
        }
    }

    @Override
    public void reportAlarm(String dimension, String message, Map<String, Object> values) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, dimension, message, values});
        } else {
            StatHub.getInstance().reportAlarm(dimension, message, values);
        }
    }

    @Override
    public void reportStat(String dimension, String message, Map<String, Object> values) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, dimension, message, values});
        } else {
            StatHub.getInstance().reportStat(dimension, message, values);
        }
    }

    /**
     * Holder idiom: INSTANCE is built only when this class is first initialized, and class
     * initialization runs once under the JVM's lock, so concurrent first calls still share one
     * proxy.
     */
    public static class InstanceHolder {
        public transient static volatile IpChange $ipChange;
        private static final StatProxy INSTANCE = new StatProxy();

        public static StatProxy getInstance() {
            return INSTANCE;
        }
    }
}
