// Stand-in for the app-monitoring SDK (com.alibaba.mtl.appmonitor.AppMonitor): writes each registration and commit to the log instead of a server.
package com.alibaba.mtl.appmonitor;

import android.os.SystemClock;
import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;

public class AppMonitor {
    private static final String TAG = "AppMonitor";

    /** Whether the monitor writes what it records to the log. */
    private static boolean logEnabled = true;

    public static void enableLog(boolean enabled) {
        logEnabled = enabled;
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        register(module, monitorPoint, measures, dimensions, false);
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions, boolean internal) {
        if (logEnabled) Log.i(TAG, "register " + module + "/" + monitorPoint + " " + dimensions + " " + measures);
    }

    public static class Stat {
        /** Start times of the timers that begin started, by module, point and arg. */
        private static final Map<String, Long> BEGUN = new HashMap<>();

        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            Log.i(TAG, module + "/" + monitorPoint + " " + dimensions + " " + measures);
        }

        /** The same commit with the names and values side by side; a measure value that is no number counts 0. */
        public static void commit(String module, String monitorPoint, String[] dimensions, String[] dimensionValues, String[] measures, String[] measureValues) {
            DimensionValueSet dimensionSet = DimensionValueSet.create();
            for (int i = 0; i < Math.min(dimensions.length, dimensionValues.length); i++) {
                dimensionSet.setValue(dimensions[i], dimensionValues[i]);
            }
            MeasureValueSet measureSet = MeasureValueSet.create();
            for (int i = 0; i < Math.min(measures.length, measureValues.length); i++) {
                double value = 0;
                try {
                    value = Double.parseDouble(measureValues[i]);
                } catch (NumberFormatException | NullPointerException e) {
                    // not a number: 0
                }
                measureSet.setValue(measures[i], value);
            }
            commit(module, monitorPoint, dimensionSet, measureSet);
        }

        /** Starts a timer that end with the same module, point and arg stops. */
        public static void begin(String module, String monitorPoint, String arg) {
            synchronized (BEGUN) {
                BEGUN.put(module + "/" + monitorPoint + "/" + arg, SystemClock.elapsedRealtime());
            }
        }

        /** Stops the timer and logs the time it ran; without a begin there is nothing to log. */
        public static void end(String module, String monitorPoint, String arg) {
            Long start;
            synchronized (BEGUN) {
                start = BEGUN.remove(module + "/" + monitorPoint + "/" + arg);
            }
            if (start != null) {
                Log.i(TAG, module + "/" + monitorPoint + " " + arg + " " + (SystemClock.elapsedRealtime() - start) + "ms");
            }
        }
    }

    public static class Counter {
        public static void commit(String module, String monitorPoint, double value) {
            Log.i(TAG, module + "/" + monitorPoint + " count " + value);
        }

        public static void commit(String module, String monitorPoint, String arg, double value) {
            Log.i(TAG, module + "/" + monitorPoint + " count " + arg + " " + value);
        }
    }

    public static class Alarm {
        public static void commitSuccess(String module, String monitorPoint) {
            Log.i(TAG, module + "/" + monitorPoint + " success");
        }

        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            Log.w(TAG, module + "/" + monitorPoint + " fail " + errorCode + " " + errorMsg);
        }

        public static void commitSuccess(String module, String monitorPoint, String arg) {
            Log.i(TAG, module + "/" + monitorPoint + " success " + arg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            Log.w(TAG, module + "/" + monitorPoint + " fail " + arg + " " + errorCode + " " + errorMsg);
        }
    }
}
