/*
 * Waits on the main thread for the Weex SDK to finish starting, then calls back. waitForInit
 * starts a polling chain through scheduleInitCheck, which posts a check to the main looper and
 * reposts itself until the engine reports ready or the configured retry limit is reached. At the
 * limit it logs and reports a launch failure instead of calling back. The start time of the
 * current wait sits in a static field shared by all waits.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.homepage.HomePageConfig;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.taobao.weex.WXSDKEngine;

import java.util.HashMap;

public class WeexEnvChecker {
    /**
     * Set when a wait starts at retry 0, so a newer wait replaces it; it is read only to log how
     * long startup took.
     */
    private static long startTime;
    public static transient volatile IpChange $ipChange;

    public static long getStartTime() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("a.()J", new Object[0])).longValue() : startTime;
    }

    /**
     * Bound to the main looper, so every check and the onReady callback run on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void waitForInit(final InitCallback initCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dpp$a;)V", new Object[]{initCallback});
        } else {
            scheduleInitCheck(initCallback, 0);
        }
    }

    public static void scheduleInitCheck(final InitCallback initCallback, final int reTryTimes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dpp$a;I)V", new Object[]{initCallback, new Integer(reTryTimes)});
            return;
        }
        // The limit is checked before anything is posted: with weexMaxRetryTimes 3, checks are
        // posted for retries 0, 1 and 2, and the call with 3 reports failure. A limit of 0 fails
        // at once with no check. After a failure onReady is not called.
        if (reTryTimes >= HomePageConfig.getTabConfig().weexMaxRetryTimes) {
            TLog.loge("WeexEvnCheckUtils", "WXSDKEngine isInitialized : Initialized Failed");
            HashMap<String, String> map = new HashMap<>();
            map.put("reTryTimes", String.valueOf(reTryTimes));
            AlarmUtil.commitXflushAlarm("IHome_weex_luanch_failed", "躺平weex框架启动失败", map);
            TBS.Ext.commitEvent("WeexEvnCheckUtils", 19999, "IHome_weex_luanch_faile", null, map);
            return;
        }
        if (reTryTimes == 0) {
            startTime = System.currentTimeMillis();
        }
        // nextReTryTimes also picks the delay: the first check runs at once and later ones 50 ms
        // apart, so with a limit of 3 checks run at about 0, 50 and 100 ms before failing.
        final int nextReTryTimes = reTryTimes + 1;
        mainHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                } else if (WXSDKEngine.isInitialized()) {
                    TLog.logd("WeexEvnCheckUtils", "WXSDKEngine isInitialized : InitializedSuccess ,time cost:" + (System.currentTimeMillis() - getStartTime()) + " reTryTime:" + nextReTryTimes);
                    initCallback.onReady();
                } else {
                    TLog.logd("WeexEvnCheckUtils", "WXSDKEngine isInitialized : notInitialized reTryTimes:" + nextReTryTimes);
                    scheduleInitCheck(initCallback, nextReTryTimes);
                }
            }
        }, nextReTryTimes == 1 ? 0 : 50);
    }

    public interface InitCallback {
        void onReady();
    }
}
