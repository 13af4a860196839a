package com.alibaba.mobileim.wxlib.log;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.wxlib.jni.CallJNI;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

/**
 * 项目统一log管理类
 *
 */
public class WxLog {

    /** 最低日志等级*/
    private static int sLevel = SysUtil.isDebug() ? Log.DEBUG : 255;
    /**
     * 255 is above every android.util.Log priority (ASSERT is 7), so while sLevel holds it every
     * level check fails and nothing reaches Logcat.
     */
    public static final int SPECIAL_LEVEL = 255;
    public static final int DEBUG = Log.DEBUG;
    private static final String TAG = "WxLog";

    private static String DEFAULT_MODULE = "#IM_WX# ";

    /**
     * 设置log等级
     * @param level：2=VERBOSE,3=DEBUG,4=INFO,5=WARN,6=ERROR
     */
    public static void initLogLevel(int level) {
        // sLevel is assigned before the native call, so the Java-side filter applies even if the
        // native call throws.
        sLevel = level;
        try {
            // The native debug flag is 1 only for VERBOSE (2) or DEBUG (3); INFO and above give 0.
            if (sLevel <= Log.DEBUG ) {
                CallJNI.setDebug(1);
            }else {
                CallJNI.setDebug(0);
            }
        } catch (Throwable e) {
            // Catches Throwable, so errors such as UnsatisfiedLinkError from the native call are
            // swallowed too and do not stop the caller.
            e.printStackTrace();
        }
    }

    /**
     * debug级别的日志
     * @param tag  日志摘要
     * @param msg  日志内容
     * @return
     */
    public static int d(String tag, String msg) {
        int logRet = 0;
        // LogHelper gets every message, whatever sLevel is and even when msg is empty; only the
        // Logcat write below is filtered.
        LogHelper.d(tag, msg);
        // Returns 0 when filtered or when msg is null or empty; otherwise returns Log.d's result.
        if (sLevel <= Log.DEBUG && !TextUtils.isEmpty(msg))
            logRet = Log.d(getTag(DEFAULT_MODULE, tag), msg);
        return logRet;
    }

    /**
     * debug级别的日志，建议使用
     * @param tag 日志摘要
     * @param module 日志模块
     * @param msg 日志内容
     * @return
     */
    public static int d(String tag, String module, String msg) {
        int logRet = 0;
        LogHelper.d(tag, module, msg);
        if (sLevel <= Log.DEBUG && !TextUtils.isEmpty(msg)) {
            logRet = Log.d(getTag(DEFAULT_MODULE, tag), msg);
        }
        return logRet;
    }

    /**
     * debug级别的日志
     * @param tag 日志摘要
     * @param msg  日志内容
     * @param tr 异常信息
     * @return
     */
    public static int d(String tag, String msg, Throwable tr) {
        int logRet = 0;
        // tr must not be null, since getMessage() is called before any check; a null message is
        // appended as the text "null".
        LogHelper.d(tag, msg + " " + tr.getMessage());
        if (sLevel <= Log.DEBUG && !TextUtils.isEmpty(msg)) {
            logRet = Log.d(getTag(DEFAULT_MODULE, tag), msg, tr);
        }
        return logRet;
    }

    /**
     * debug级别的日志，建议使用
     * @param tag 日志摘要
     * @param module  日志模块
     * @param msg  日志内容
     * @param tr 异常信息
     * @return
     */
    public static int d(String tag, String module, String msg, Throwable tr) {
        int logRet = 0;
        LogHelper.d(tag, module, msg + " " + tr.getMessage());
        if (sLevel <= Log.DEBUG && !TextUtils.isEmpty(msg)) {
            logRet = Log.d(getTag(DEFAULT_MODULE, tag), msg, tr);
        }
        return logRet;
    }

    /**
     * error级别的日志
     * @param tag 日志摘要
     * @param msg 日志内容
     * @return
     */
    public static int e(String tag, String msg) {
        int logRet = 0;
        LogHelper.e(tag, msg);
        if (sLevel <= Log.ERROR && !TextUtils.isEmpty(msg))
            logRet = Log.e(getTag(DEFAULT_MODULE, tag), msg);
        return logRet;
    }

    /**
     * error级别的日志，建议使用
     * @param tag 日志摘要
     * @param module  日志模块
     * @param msg  日志内容
     * @return
     */
    public static int e(String tag, String module, String msg) {
        int logRet = 0;
        LogHelper.e(tag, module, msg);
        if (sLevel <= Log.ERROR && !TextUtils.isEmpty(msg)) {
            logRet = Log.e(getTag(module, tag), msg);
        }
        return logRet;
    }

    /**
     * error级别的日志
     * @param tag  日志摘要
     * @param msg   日志内容
     * @param tr  异常信息
     * @return
     */
    public static int e(String tag, String msg, Throwable tr) {
        int logRet = 0;
        LogHelper.e(tag, msg + " " + tr.getMessage());
        if (sLevel <= Log.ERROR && !TextUtils.isEmpty(msg)) {
            logRet = Log.e(getTag(DEFAULT_MODULE, tag), msg, tr);
        }
        return logRet;
    }

    /**
     * error级别的日志，建议使用
     * @param tag  日志摘要
     * @param module  日志模块
     * @param msg  日志内容
     * @param tr  异常信息
     *
     * @return
     */
    public static int e(String tag, String module, String msg, Throwable tr) {
        int logRet = 0;
        LogHelper.e(tag, module, msg + " " + tr.getMessage());
        if (sLevel <= Log.ERROR && !TextUtils.isEmpty(msg)) {
            logRet = Log.e(getTag(module, tag), msg, tr);
        }
        return logRet;
    }

    /**
     * info级别的日志
     * @param tag 日志摘要
     * @param msg 日志内容
     * @return
     */
    public static int i(String tag, String msg) {
        int logRet = 0;
        LogHelper.i(tag, msg);
        if (sLevel <= Log.INFO && !TextUtils.isEmpty(msg))
            logRet = Log.i(getTag(DEFAULT_MODULE, tag), msg);
        return logRet;
    }

    /**
     * info级别的日志，建议使用
     * @param tag 日志摘要
     * @param module 日志模块
     * @param msg 日志内容
     * @return
     */
    public static int i(String tag, String module, String msg) {
        int logRet = 0;
        LogHelper.i(tag, module, msg);
        if (sLevel <= Log.INFO && !TextUtils.isEmpty(msg)) {
            logRet = Log.i(getTag(module, tag), msg);
        }
        return logRet;
    }

    /**
    * verbose级别的日志
    * @param tag 日志摘要
    * @param msg 日志内容
    * @return
    */
    public static int v(String tag, String msg) {
        int logRet = 0;
        // Verbose messages go only to Logcat, never to LogHelper.
        if (sLevel <= Log.VERBOSE && !TextUtils.isEmpty(msg))
            logRet = Log.v(getTag(DEFAULT_MODULE, tag), msg);
        return logRet;
    }

    /**
     * verbose级别的日志，建议使用
     * @param tag 日志摘要
     * @param module 日志模块
     * @param msg 日志内容
     * @return
     */
    public static int v(String tag, String module, String msg) {
        int logRet = 0;
        if (sLevel <= Log.VERBOSE && !TextUtils.isEmpty(msg)) {
            logRet = Log.v(getTag(module, tag), msg);
        }
        return logRet;
    }


    /**
     * warn级别的日志
     * @param tag 日志摘要
     * @param msg 日志内容
     * @param tr 异常信息
     * @return
     */
    public static int w(String tag, String msg, Throwable tr) {
        int logRet = 0;
        LogHelper.w(tag, msg + " " + tr.getMessage());
        if (sLevel <= Log.WARN && !TextUtils.isEmpty(msg))
            logRet = Log.w(getTag(DEFAULT_MODULE, tag), msg, tr);
        return logRet;
    }

    /**
     * warn级别的日志，建议使用
     * @param tag 日志摘要
     * @param module 日志模块
     * @param msg 日志内容
     * @param tr 异常信息
     * @return
     */
    public static int w(String tag, String module, String msg, Throwable tr) {
        int logRet = 0;
        LogHelper.w(tag, module, msg + " " + tr.getMessage());
        if (sLevel <= Log.WARN && !TextUtils.isEmpty(msg)) {
            logRet = Log.w(getTag(module,tag), msg, tr);
        }
        return logRet;
    }


    /**
     * warn级别的日志
     * @param tag 日志摘要
     * @param msg 日志内容
     * @return
     */
    public static int w(String tag, String msg) {
        int logRet = 0;
        LogHelper.w(tag, msg);
        if (sLevel <= Log.WARN && !TextUtils.isEmpty(msg))
            logRet = Log.w(getTag(DEFAULT_MODULE, tag), msg);
        return logRet;
    }

    /**
     * warn级别的日志，建议使用
     * @param tag 日志摘要
     * @param module 日志模块
     * @param msg 日志内容
     * @return
     */
    public static int w(String tag, String module, String msg) {
        int logRet = 0;
        LogHelper.w(tag, module, msg);
        if (sLevel <= Log.WARN && !TextUtils.isEmpty(msg)) {
            logRet = Log.w(getTag(module, tag), msg);
        }
        return logRet;
    }

    /**
     * Forwards the text unchanged at debug level; it does not format the JSON.
     */
    public static void json(String TAG, String jsonFormat) {
        d(TAG, jsonFormat);
    }

    private static String getCurrentThreadName(){
        String name = Thread.currentThread().getName();
        // If the thread name is empty, the numeric thread id is used so the tag always names the
        // thread.
        if(TextUtils.isEmpty(name)) {
            name = Thread.currentThread().getId()+"";
        }
        return name;
    }

    private static String getTag(String module,String tag){
        // Example: module "#IM_WX# ", thread "main", tag "Chat" gives "#IM_WX# main Chat". A
        // module without a trailing space runs straight into the thread name.
        return module+getCurrentThreadName()+" "+tag;
    }
}
