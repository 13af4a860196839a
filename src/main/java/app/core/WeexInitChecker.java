/*
 * Polls on the main thread until the Weex SDK reports it is initialized, then calls the caller's
 * InitCallback once. waitForWeexInit starts the chain at attempt 0. retryWeexInit posts each check
 * to mainHandler and, on failure, calls itself with the next attempt number until the count from
 * HomeConfigHelper's weex tab config is reached. At that point it reports an alarm and a TBS event
 * and never calls the callback.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.homepage.HomeConfigHelper;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;
import com.taobao.weex.WXSDKEngine;

import java.util.HashMap;

/**
 weex框架初始化检查
 */
public class WeexInitChecker {
    public static transient volatile IpChange $ipChange;

    /**
     * Bound to the main looper, so every check and every callback runs on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());



    /**
     * Static and shared, so starting a second wait before the first finishes resets the time the
     * first one logs.
     */
    private static long initStartTime;

    public static long getInitStartTime() {
        return initStartTime;
    }

    public static void waitForWeexInit(InitCallback initCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/clm$a;)V", new Object[]{initCallback});
        } else {
            retryWeexInit(initCallback, 0);
        }
    }

    public static void retryWeexInit(final InitCallback callback, final int reTryTimes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/clm$a;I)V", new Object[]{callback, new Integer(reTryTimes)});
            return;
        }
        // Also stops before any check when the count is 0 or less; with count 5 the checks run at
        // attempts 1 to 5, and the call with 5 reports failure.
        if (reTryTimes >= HomeConfigHelper.getWeexTabConfig().count) {
            TLog.loge("WeexEvnCheckUtils", "WXSDKEngine isInitialized : Initialized Failed");

            HashMap<String, String> args = new HashMap<>();
            args.put("reTryTimes", String.valueOf(reTryTimes));
            AlarmReporter.reportAlarm("IHome_weex_luanch_failed", "躺平weex框架启动失败", args);
            TBS.Ext.commitEvent("WeexEvnCheckUtils", 19999, "IHome_weex_luanch_faile", null, args);
            return;
        }
        if (reTryTimes == 0) {
            initStartTime = System.currentTimeMillis();
        }


        final int nextReTryTimes = reTryTimes + 1;
        // The first check is posted at once and each later one 50 ms after the previous failure,
        // so count 5 gives up roughly 200 ms after the first check.
        long delay = (nextReTryTimes == 1) ? 0 : 50;
        mainHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("run.()V",new Object[]{this});
                } else {
                    if (WXSDKEngine.isInitialized()) {
                        TLog.logd("WeexEvnCheckUtils", "WXSDKEngine isInitialized : InitializedSuccess ," + "time cost:" + (System.currentTimeMillis() - getInitStartTime()) + " reTryTime:" + nextReTryTimes);
                        callback.onInitialized();
                    } else {
                        TLog.logd("WeexEvnCheckUtils", "WXSDKEngine isInitialized : notInitialized " + "reTryTimes:" + nextReTryTimes);
                        retryWeexInit(callback, nextReTryTimes);
                    }
                }
            }

        }, delay);
    }

    public static interface InitCallback {
        public void onInitialized();
    }
}
