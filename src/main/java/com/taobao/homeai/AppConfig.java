package com.taobao.homeai;

import android.content.pm.ApplicationInfo;
import android.taobao.windvane.util.m;

/**
 * App configs
 */
public class AppConfig {

    public static boolean debugEnabled = false;

    public static boolean isDebug = false;

    public static boolean initialized = false;

    public static boolean loggingEnabled = false;

    public static String buildChannel = "";

    /**
     * Derives isDebug from the application's FLAG_DEBUGGABLE. Any exception, such as no
     * application yet, falls back to false. debugEnabled mirrors isDebug afterwards, and both stay
     * false until this runs.
     */
    public static void initDebugMode() {
        try {
            isDebug = (AppGlobals.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            m.b("AppConfig"," isDebug:"+isDebug);
        } catch (Exception e) {
            e.printStackTrace();
            isDebug = false;
            m.b("AppConfig"," isDebug:"+isDebug);
        }
        debugEnabled = isDebug;
    }


}
