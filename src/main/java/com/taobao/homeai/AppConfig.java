package com.taobao.homeai;

import android.content.pm.ApplicationInfo;
import android.taobao.windvane.util.WindVaneLog;

/**
 * App configs
 */
public class AppConfig {

    public static boolean debugEnabled = false;

    public static boolean isDebug = false;

    public static boolean initialized = false;

    public static boolean loggingEnabled = false;

    public static String buildChannel = "";

    /** The URL that a launch asked for, opened once the home screen is up. */
    public static String pendingTargetUrl = "";

    public static boolean fromOtherApp = false;

    public static boolean isFirstBoot = false;

    public static boolean isPopLayerShowing = false;

    public static boolean enablePopLayerLogin = false;

    public static boolean reportDisabled = false;

    /** This build is the iHome app, not the TPHOME one. */
    public static boolean TPHOME = false;

    /** Whether the message tab's title opens the chat test page (ihome://m.ihome.com/messageEnter). */
    public static boolean messageEntryEnabled = false;

    /** Whether the app talks to the pre-release servers, whose pages live on the pre-release hosts. */
    public static boolean isPreEnv = false;

    /** The web core's app keys; the app ships none. */
    public static String[] ucKeys = new String[0];

    /** The app's own page URL for a path, e.g. "/main?tab=home" gives "ihome://m.ihome.com/main?tab=home". */
    public static String buildUrl(String path) {
        return "ihome://m.ihome.com" + path;
    }

    /**
     * Derives isDebug from the application's FLAG_DEBUGGABLE. Any exception, such as no
     * application yet, falls back to false. debugEnabled mirrors isDebug afterwards, and both stay
     * false until this runs.
     */
    public static void initDebugMode() {
        try {
            isDebug = (AppGlobals.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WindVaneLog.debug("AppConfig"," isDebug:"+isDebug);
        } catch (Exception e) {
            e.printStackTrace();
            isDebug = false;
            WindVaneLog.debug("AppConfig"," isDebug:"+isDebug);
        }
        debugEnabled = isDebug;
    }


}
