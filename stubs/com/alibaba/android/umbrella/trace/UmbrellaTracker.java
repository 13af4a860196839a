// Stand-in for the business stability monitor (com.alibaba.android.umbrella.trace.UmbrellaTracker): writes each failure and process start it is told of to the log instead of a server.
package com.alibaba.android.umbrella.trace;

import android.util.Log;

import java.util.Map;

public class UmbrellaTracker {
    private static final String TAG = "UmbrellaTracker";

    /** A business step that failed: where (main business, feature, version, type, child business), its arguments and error. */
    public static void commitFailureStability(String mainBizName, String featureType, String version, String bizType,
                                              String childBizName, Map<String, String> args, String errorCode, String errorMsg) {
        Log.w(TAG, "failure " + mainBizName + "/" + featureType + " " + version + " " + bizType + "/" + childBizName
                + " " + errorCode + ": " + errorMsg + " " + args);
    }

    /** A business step that succeeded: where (main business, feature, version, type, child business) and its arguments. */
    public static void commitSuccessStability(String mainBizName, String featureType, String version, String bizType,
                                              String childBizName, Map<String, String> args) {
        Log.i(TAG, "success " + mainBizName + "/" + featureType + " " + version + " " + bizType + "/" + childBizName + " " + args);
    }

    /** The start of a business process that must end within the timeout (in ms): where it runs, its arguments and the error it reports if it does not. */
    public static void traceProcessBegin(String mainBizName, String featureType, String version, String bizType,
                                         String childBizName, Map<String, String> args, String errorCode, String errorMsg, long timeout) {
        Log.i(TAG, "begin " + mainBizName + "/" + featureType + " " + version + " " + bizType + "/" + childBizName
                + " " + args + " within " + timeout + "ms, else " + errorCode + ": " + errorMsg);
    }
}
