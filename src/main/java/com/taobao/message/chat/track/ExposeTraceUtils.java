/*
 * Sends custom UT events through the default tracker's custom hit builder; both traceExpose
 * overloads use event id 2201.
 */
package com.taobao.message.chat.track;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 曝光打点
 */
public class ExposeTraceUtils {


    public static void traceExpose(String tag,String title, String argsName, String argsValue, Map<String, String> args) {
        trace(tag,2201, title, argsName, argsValue, args);
    }

    public static void traceExpose(String tag,String title, String spm, Map<String, String> args) {
        trace(tag, 2201, title, spm, args);
    }

    /**
     * Creates the map when args is null, adds spm as spm-cnt when it is non-empty, and prefixes
     * the title with the tag, e.g. tag Page_Chat and title Card give Page_Chat_Card, with empty
     * arg1 and arg2.
     */
    public static void trace(String tag, int eventId, String title,
                             String spm, Map<String, String> args) {
        if(args == null){
            args = new HashMap<>();
        }
        if(!TextUtils.isEmpty(spm)){
            args.put("spm-cnt", spm);
        }
        trace(tag,eventId, tag + "_" +title, "", "", args);

    }

    public static void trace(String tag, int eventId, String title,
                              String arg1, String arg2, Map<String, String> args) {
        UTOriginalCustomHitBuilder builder = new UTOriginalCustomHitBuilder(tag,
                eventId, title, arg1, arg2, args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

}
