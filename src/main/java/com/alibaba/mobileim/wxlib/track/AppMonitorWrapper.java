/*
 * Wraps the AppMonitor Stat, Alarm and Counter APIs in static helpers. Each helper calls
 * checkInit, checks sAppMonitornable, forwards to AppMonitor and then logs what it sent under
 * APPMONITOR_TAG. registerAppMonitorConfig declares the dimension and measure schema for message
 * sending, mtop requests and file uploads. Those names must match what callers later pass to
 * statCommit. The WithNetStatus variants turn NetworkUtil.isNetworkAvailable into an argument
 * string before delegating. Most helpers swallow any Throwable from committing or logging, but the
 * timing begin/end helpers do not.
 */
package com.alibaba.mobileim.wxlib.track;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.message.kit.network.NetworkUtil;

/**
 * IM跟踪线上数据的类，依赖com.alibaba.mtl.appmonitor.AppMonitor包
 */
public class AppMonitorWrapper {

    /**
     * Tag shared by every log line this class writes, so all monitoring output can be filtered
     * together.
     */
    private static final String APPMONITOR_TAG = "APPMONITOR_TAG";//跟踪数据日志的TAG

    public static final String DEFAULT_MODULE = "IM_BC";

    /**
     * Point names offered to callers; the registrations below use their own literal module and
     * point names, not these constants.
     */
    public interface Point {
        public static final String UPLOAD = "upload";
        public static final String LOGIN = "Login";
        public static final String CLOUD_MSG = "CloudMsg";
        public static final String SERVER_API = "ServerAPI";
        public static final String OFFLINE_MSG = "OfflineMsg";
        public static final String HTTP_REQUEST = "HttpRequest";
    }

    /**
     * 是否使用appmonitor
     * <p/>
     * false: 不用appmonitor
     * true: 用appmonitor
     */
    private static boolean sAppMonitornable = true;
    private static boolean isInited = false;

    private static boolean sNeedAppmonitor = true;

    /**
     * Registers five monitor points, each with a fresh DimensionSet and MeasureSet; the local
     * variables are reused only after the previous pair has been handed to AppMonitor.register.
     */
    public static void registerAppMonitorConfig() {
        sNeedAppmonitor = true;
        // 用于统计发送消息的时间
        DimensionSet dimensionSet = DimensionSet.create();
        // Send timing is split by message type, send state and chat dimensions, with duration as
        // the single measure.
        dimensionSet.addDimension("type");
        dimensionSet.addDimension("state");
        dimensionSet.addDimension("chat");
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("duration");
        AppMonitor.register("Msg", "Send", measureSet, dimensionSet);

        // 用于统计mtop请求的时间及成功失败情况
        dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("api");
        dimensionSet.addDimension("state");
        measureSet = MeasureSet.create();
        measureSet.addMeasure("duration");
        // Mtop requests are split by API name and state, so successes and failures of one API show
        // up as separate rows.
        AppMonitor.register("Mtop", "APIRequest", measureSet, dimensionSet);

        //注册上传图片等文件监控点
        dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("Upload");
        measureSet = MeasureSet.create();
        measureSet.addMeasure("uploadCostTime");//网络层耗时
        measureSet.addMeasure("segmentSize");
        measureSet.addMeasure("isLast");
        measureSet.addMeasure("fileId");
        // Per-segment upload data: network time, segment size, whether it was the last segment,
        // and the file id, all as numeric measures under the Upload dimension.
        AppMonitor.register("FileUpload", "uploadCostTime", measureSet, dimensionSet);

        dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("UploadFail");
        measureSet = MeasureSet.create();
        measureSet.addMeasure("ENOSPC");//存储空间不足 ENOSPC
        measureSet.addMeasure("DNS");//域名解析失败
        measureSet.addMeasure("token");//客户端token已过期
        measureSet.addMeasure("devNull");//文件不存在
        measureSet.addMeasure("ENOTDIR");//文件路径不存在
        measureSet.addMeasure("handshake");//握手失败
        // Each failure cause is its own measure under one UploadFail dimension rather than a
        // dimension value.
        AppMonitor.register("FileUpload", "uploadFailReason", measureSet, dimensionSet);

        dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("UploadTotal");
        measureSet = MeasureSet.create();
        measureSet.addMeasure("fileSize");
        measureSet.addMeasure("totalTime");
        // Whole-file totals (size and total time) are registered separately from the per-segment
        // point.
        AppMonitor.register("FileUpload", "uploadTotalTime", measureSet, dimensionSet);
    }

    /**
     * 将sNeedAppmonitor标记置为true
     */
    public static void enableNoStatsAppMonitor() {
        sNeedAppmonitor = true;
    }

    /**
     * 记录已初始化标记
     */
    private static synchronized void checkInit() {
        isInited = true;
    }



    /**
     * AppMonitor Stat
     */
    public static void statCommit(String module, String monitorPoint, DimensionValueSet dimensionValueSet, MeasureValueSet measureValueSet) {
        // Runs before the enabled check, so isInited becomes true even when reporting is switched
        // off; being synchronized, concurrent callers serialize on the class lock here.
        checkInit();
        if (sAppMonitornable) {
            try {
                AppMonitor.Stat.commit(module, monitorPoint, dimensionValueSet, measureValueSet);
                // The log comes after the commit, so if getMap on a null value set throws, the
                // data may already be committed and the catch hides the failure.
                WxLog.i(APPMONITOR_TAG, "stat \nmodule:" + module + "\nmonitorPoint:" + monitorPoint + "\ndimension:" + dimensionValueSet.getMap().toString() + "\nmeasure:" + measureValueSet.getMap().toString());
            } catch (Throwable e) {
                // 忽略统计异常
            }
        }
    }


    /**
     * AppMonitor Stat
     */
    public static void statCommit(String module, String monitorPoint, String[] dimensions, String[] dimensionValues, String[] measures, String[] measureValues) {
        checkInit();
        if (sAppMonitornable) {
            try {
                AppMonitor.Stat.commit(module, monitorPoint, dimensions, dimensionValues, measures, measureValues);
                // The log formats the parallel arrays with formatKV; any mismatch in length is
                // trimmed there, not in the commit call.
                WxLog.i(APPMONITOR_TAG, "stat \nmodule:" + module + "\nmonitorPoint:" + monitorPoint + "\ndimension:" + formatKV(dimensions, dimensionValues) + "\nmeasure:" + formatKV(measures, measureValues));
            } catch (Throwable e) {
                // 忽略统计异常
            }
        }
    }


    /**
     * Pairs keys and values up to the shorter array. For example, keys {"a","b","c"} and values
     * {"1","2"} give "a:1,b:2," with a trailing comma. Extra keys are dropped. A null array
     * throws, which the calling statCommit catches.
     */
    private static String formatKV(String[] keys, String[] values) {
        StringBuffer sb = new StringBuffer();
        int size = keys.length <= values.length ? keys.length : values.length;
        for (int i = 0; i < size; i++) {
            sb.append(keys[i]).append(":").append(values[i]).append(",");
        }
        return sb.toString();
    }


    /**
     * AppMonitor Alarm
     */
    public static void alarmCommitSuccess(String module, String monitorPoint) {
        checkInit();
        if (sAppMonitornable) {
            try {
                AppMonitor.Alarm.commitSuccess(module, monitorPoint);
                WxLog.i(APPMONITOR_TAG, "alarm success \nmodule:" + module + "\nmonitorPoint:" + monitorPoint);
            } catch (Throwable e) {
                // 忽略统计异常
            }
        }
    }


    /**
     * AppMonitor Alarm
     */
    public static void alarmCommitSuccess(String module, String monitorPoint, String arg) {
        checkInit();
        if (sAppMonitornable) {
            try {
                AppMonitor.Alarm.commitSuccess(module, monitorPoint, arg);
                WxLog.i(APPMONITOR_TAG, "alarm success \nmodule:" + module + "\nmonitorPoint:" + monitorPoint + "\narg:" + arg);
            } catch (Throwable e) {
                // 忽略统计异常
            }
        }
    }

    /**
     * AppMonitor Alarm of net status
     */
    public static void alarmCommitSuccessWithNetStatus(String module, String monitorPoint) {
        checkInit();
        if (sAppMonitornable) {
            try {
                // The extra argument is the network state string, so alarms can be grouped by
                // connectivity; the log line does not include it.
                AppMonitor.Alarm.commitSuccess(module, monitorPoint, NetworkUtil.isNetworkAvailable() ? "有网络" : "无网络");
                WxLog.i(APPMONITOR_TAG, "alarm success \nmodule:" + module + "\nmonitorPoint:" + monitorPoint);
            } catch (Throwable e) {
                // 忽略统计异常
            }
        }
    }


    /**
     * AppMonitor Alarm
     */
    public static void alarmCommitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        checkInit();
        if (sAppMonitornable) {
            try {
                // Failures are logged at error level, unlike the info-level success, stat and
                // counter logs.
                AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg);
                WxLog.e(APPMONITOR_TAG, "alarm fail \nmodule:" + module + "\nmonitorPoint:" + monitorPoint + "\nerrorCode:" + errorCode + "\nerrorString:"
                        + errorMsg);
            } catch (Throwable e) {
                // 忽略统计异常
            }
        }
    }


    /**
     * AppMonitor Alarm
     */
    public static void alarmCommitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
        checkInit();
        if (sAppMonitornable) {
            try {
                AppMonitor.Alarm.commitFail(module, monitorPoint, arg, errorCode, errorMsg);
                WxLog.e(APPMONITOR_TAG, "alarm fail \nmodule:" + module + "\nmonitorPoint:" + monitorPoint + "\nerrorCode:" + errorCode + "\nerrorString:"
                        + errorMsg + "\narg:" + arg);
            } catch (Throwable e) {
                // 忽略统计异常
            }
        }
    }


    /**
     * AppMonitor Alarm of net status
     */
    public static void alarmCommitFailWithNetStatus(String module, String monitorPoint, String errorCode, String errorMsg) {
        // The network check runs here, before checkInit and outside any try block, so an exception
        // from NetworkUtil reaches the caller.
        alarmCommitFail(module, monitorPoint, NetworkUtil.isNetworkAvailable() ? "有网络" : "无网络", errorCode, errorMsg);
    }


    /**
     * AppMonitor Counter
     */
    public static void counterCommit(String module, String monitorPoint, double value) {
        checkInit();
        if (sAppMonitornable) {
            try {
                // The counter value is passed through unchanged; the log prints it with Java's
                // default double formatting, for example 1.0.
                AppMonitor.Counter.commit(module, monitorPoint, value);
                WxLog.i(APPMONITOR_TAG, "counter \nmodule:" + module + "\nmonitorPoint:"
                        + monitorPoint + "\nvalue:" + value);
            } catch (Throwable e) {
                // 忽略统计异常
            }
        }
    }


    /**
     * AppMonitor Counter
     */
    public static void counterCommit(String module, String monitorPoint, String arg, double value) {
        checkInit();
        if (sAppMonitornable) {
            try {
                AppMonitor.Counter.commit(module, monitorPoint, arg, value);
                WxLog.i(APPMONITOR_TAG, "counter \nmodule:" + module + "\nmonitorPoint:"
                        + monitorPoint + "\nvalue:" + value + "\narg:" + arg);
            } catch (Throwable e) {
                // 忽略统计异常
            }
        }
    }


    /**
     * AppMonitor Stat 计时开始
     */
    public static void timeCostBeginCommit(String module, String monitorPoint, String arg) {
        checkInit();
        if (sAppMonitornable) {
            // Unlike the other helpers this has no try/catch, so exceptions from AppMonitor reach
            // the caller; it is meant to pair with timeCostEndCommit using the same module, point
            // and arg.
            AppMonitor.Stat.begin(module, monitorPoint, arg);
        }
    }


    /**
     * AppMonitor Stat 计时结束
     */
    public static void timeCostEndCommit(String module, String monitorPoint, String arg) {
        checkInit();
        if (sAppMonitornable) {
            // Also unguarded, and also skipped when reporting is off, so a begin and its end are
            // both either sent or dropped under the same flag.
            AppMonitor.Stat.end(module, monitorPoint, arg);
        }
    }

    public static void counterCommitWithNetStatus(String module, String monitorPoint, double value) {
        // The network state string becomes the whole argument, giving each counter two buckets,
        // online and offline.
        counterCommit(module, monitorPoint, NetworkUtil.isNetworkAvailable() ? "有网络" : "无网络", value);
    }

    public static void counterCommitWithNetStatus(String module, String monitorPoint, String arg, double value) {
        // Appends the network state to the caller's arg. For example, "img" while offline becomes
        // "img无网络". A null arg becomes "null" by string concatenation instead of failing.
        counterCommit(module, monitorPoint, NetworkUtil.isNetworkAvailable() ? arg + "有网络" : arg + "无网络", value);
    }
}
