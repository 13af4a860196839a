/*
 * Holds process-wide settings for thread pool timing: an application context, a timeout threshold
 * in milliseconds and an async-task switch. init must run first, because it stores the context and
 * copies both settings from SharedPreferences into static fields that the getters then return. The
 * save methods only write SharedPreferences, so new values reach the getters at the next init.
 * Without a context, reads return the defaults and writes are dropped.
 */
package com.taobao.android.task;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 为了线程池监控需要设置的全局属性
 */
public class Global {
    private static Context sContext;

    private static final String SKI_SP_NAME = "ski_timeout_threshold";
    private static final String SKI_SP_THRESHOLD_KEY = "threshold";
    private static final String SKI_SP_ASYNC_TASK_SWITCH_KEY = "async_task_switch";
    private static final int TIMEOUT_THRESHOLD_DEFAULT = 3000; // in ms
    /**
     * Starts at the default, so getTimeoutThreshold returns a usable value even before init runs.
     */
    private static int timeoutThreshold = TIMEOUT_THRESHOLD_DEFAULT;
    private static boolean asyncTaskHookSwitch = true;

    public static final String TYPE_COORDINATOR = "COORDINATOR_TASK";
    public static final String TYPE_ASYNC = "ASYNC_TASK";

    private Global() {
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getTimeoutThreshold() {
        return timeoutThreshold;
    }

    public static boolean isAsyncTaskHookSwitch() {
        return asyncTaskHookSwitch;
    }

    /**
     * @param context the client application context, used for SharedPreferences and error reporting
     */
    public static void init(Context context) {
        Global.sContext = context;
        // Must follow the context assignment, since the reader returns the default while sContext
        // is null.
        timeoutThreshold = getTimeoutThresholdFromSP();
        asyncTaskHookSwitch = getAsyncTaskHookSwitchFormSP();
    }

    public static void saveTimeoutThresholdIntoSP(int timeoutThreshold) {
        if (sContext != null) {
            SharedPreferences sp = sContext.getSharedPreferences(SKI_SP_NAME, Context.MODE_PRIVATE);
            sp.edit().putInt(SKI_SP_THRESHOLD_KEY, timeoutThreshold).apply();
        }
    }

    public static int getTimeoutThresholdFromSP() {
        if (sContext != null) {
            SharedPreferences sp = sContext.getSharedPreferences(SKI_SP_NAME, Context.MODE_PRIVATE);
            return sp.getInt(SKI_SP_THRESHOLD_KEY, TIMEOUT_THRESHOLD_DEFAULT);
        }
        return TIMEOUT_THRESHOLD_DEFAULT;
    }

    /**
     * Stored as an int, and getAsyncTaskHookSwitchFormSP treats only the value 1 as on.
     */
    public static void saveAsyncTaskHookSwitch(int asyncTaskHookSwitch) {
        if (sContext != null) {
            SharedPreferences sp = sContext.getSharedPreferences(SKI_SP_NAME, Context.MODE_PRIVATE);
            sp.edit().putInt(SKI_SP_ASYNC_TASK_SWITCH_KEY, asyncTaskHookSwitch).apply();
        }
    }

    public static boolean getAsyncTaskHookSwitchFormSP() {
        if (sContext != null) {
            SharedPreferences sp = sContext.getSharedPreferences(SKI_SP_NAME, Context.MODE_PRIVATE);
            // A missing entry defaults to 1, so the switch reads true, while a stored 0 or 2 reads
            // false.
            int asyncTaskHookSwitch = sp.getInt(SKI_SP_ASYNC_TASK_SWITCH_KEY, 1);
            return asyncTaskHookSwitch == 1;
        }
        return true;
    }
}
