// Stand-in for the app-monitoring SDK (com.alibaba.mtl.appmonitor.AppMonitor): writes each registration and commit to the log instead of a server.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class AppMonitor {
    private static final String TAG = "AppMonitor";

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        register(module, monitorPoint, measures, dimensions, false);
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions, boolean internal) {
        Log.i(TAG, "register " + module + "/" + monitorPoint + " " + dimensions + " " + measures);
    }

    public static class Stat {
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            Log.i(TAG, module + "/" + monitorPoint + " " + dimensions + " " + measures);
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
