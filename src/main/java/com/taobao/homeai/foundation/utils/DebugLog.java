/*
 * Logging helpers that write errors to Logcat under "LTAO."-prefixed tags and, when
 * AppConfig.isDebug is set, also forward "tag,  text" to a DebugBox found by reflection. The
 * static block resolves getInstance and the log methods once, and each call then goes through
 * invokeDebugBox.
 */
package com.taobao.homeai.foundation.utils;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import com.taobao.homeai.AppConfig;

import java.lang.reflect.Method;

public class DebugLog {
    public static transient volatile IpChange $ipChange;
    private static Method getInstanceMethod;
    private static Method logDMethod;
    
    static{
        // A failed lookup is only printed, and any Method field left unassigned stays null. Using
        // a null field later fails inside invokeDebugBox's try.
        try{
            Class<?> clazz = Class.forName("com.taobao.android.debugbox.DebugBox");
            getInstanceMethod = clazz.getMethod("getInstance");
            logIMethod = clazz.getMethod("logI",String.class);
            logDMethod = clazz.getMethod("logD",String.class);
            logVMethod = clazz.getMethod("logV",String.class);
            logEMethod = clazz.getMethod("logE",String.class);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public static void logDebug(String tag, String text) {
        IpChange ipChange = $ipChange;
        // As in each method here, a non-null $ipChange takes the call and the body is skipped.
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, text});
            return;
        }

        if (AppConfig.debugEnabled) {
            String logTag = "LTAO." + tag;
        }
        if (AppConfig.isDebug){
            // Debug messages reach only DebugBox, not Logcat.
            invokeDebugBox(logDMethod,tag + ",  " + text);
        }
    }

    /**
     * error log
     */
    public static void logError(String tag, String text) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, text});
            return;
        }

        Log.e("LTAO." + tag, text);//no more than 23-tag after concat
        // The Logcat write above runs whatever the AppConfig flags are.
        if (AppConfig.isDebug){
            invokeDebugBox(logEMethod,tag + ",  " + text);
        }
    }


    /**
     * info log
     */
    public static void logInfo(String tag, String text) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, text});
            return;
        }

        if (AppConfig.debugEnabled) {
            String logTag = "LTAO." + tag;
        }
        if (AppConfig.isDebug){
            invokeDebugBox(logIMethod,tag + ",  " + text);
        }
    }
    
    private static void invokeDebugBox(Method method, String param){
        try {
            // getInstance is static, so it is invoked with a null receiver. Every Throwable is
            // caught and printed, so invokeDebugBox never throws.
            method.invoke(getInstanceMethod.invoke(null),param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    private static Method logIMethod;
    private static Method logVMethod;
    private static Method logEMethod;
}
