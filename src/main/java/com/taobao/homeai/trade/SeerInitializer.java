/*
 * Runs one-time startup for trade tracking and display support, guarded by a static flag. init
 * reads a JSON config from OrangeConfig. If the config parses, SeerTracker is initialized with it,
 * sends its logs to TLog and its reports to AppMonitor alarms, and receives activity lifecycle
 * events. The trade SDK, a custom template widget and parser, the display density and a JS bridge
 * plugin are then set up whether or not the config parsed.
 */
package com.taobao.homeai.trade;

import android.app.Activity;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVPluginManager;

import app.media.AppStyleParser;
import app.media.LogCallback;
import app.media.ReportCallback;
import app.media.SeerTracker;
import app.media.TemplateRegistry;
import app.media.TradeSdk;

import com.alibaba.android.tb.seer.bean.SeerData;
import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.trade.order.OrderJSBridge;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;

public class SeerInitializer {
    public static transient volatile IpChange $ipChange;

    /**
     * Set only at the end of init, so a throw partway through leaves it false and a later call
     * runs every step again.
     */
    private static boolean initialized = false;

    public static void init() {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            ipChange$iv.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        if(!initialized){
            // Null is the default; a missing config ends with seerData null either from the parse
            // result or from the caught throwable.
            String config = OrangeConfig.getInstance().getCustomConfig("seer_config",null);
            TLog.logd("seer.config", config);
            SeerData seerData = null;
            try {
                // Any parse failure is swallowed and leaves seerData null, which skips the tracker
                // setup.
                seerData = JSON.parseObject(config, SeerData.class);
            } catch (Throwable ignored) {
            }

            if(seerData != null) {
                TLog.logd("seer.config", "init");
                SeerTracker.getInstance().init(seerData);
                // Tracking is started only outside the PRODUCT environment; in production the
                // tracker is initialized but stays stopped.
                SeerTracker.getInstance().setStarted(!AppPackageInfo.Env.PRODUCT.equals(AppPackageInfo.getEnv()));
                SeerTracker.getInstance().setLogCallback(new LogCallback() {
                    @Override
                    public void onLog(String tag, String msg) {
                        TLog.logd(tag, msg);
                    }
                });

                SeerTracker.getInstance().setReportCallback(new ReportCallback() {
                    @Override
                    public void onReport(String title, String body) {
                        TLog.logd("seer.report", body);
                        // Each report becomes a failed alarm with the report body and title, under
                        // code 20500, the same value as TradeTracker.XFLUSH_ALARM_CODE_SEER.
                        AppMonitor.Alarm.commitFail("ihome_app",
                                "biz_alarm_common",
                                body,
                                "20500",
                                title);
                    }
                });

                // Registered only when the config parsed, so lifecycle actions are never tracked
                // without a configured tracker; only create, resume, pause and destroy produce
                // actions.
                com.taobao.application.common.ApmFacade.registerActivityCallbacks(new com.taobao.application.common.ApmCallbacks.ActivityLifecycleSubscriber() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {
                        // The action is the activity's simple class name plus the callback, for
                        // example MainActivity.onCreate for an activity class named MainActivity.
                        SeerTracker.getInstance().trackAction(activity.getClass().getSimpleName() + ".onCreate");
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        SeerTracker.getInstance().trackAction(activity.getClass().getSimpleName() + ".onResume");
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        SeerTracker.getInstance().trackAction(activity.getClass().getSimpleName() + ".onPause");
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        SeerTracker.getInstance().trackAction(activity.getClass().getSimpleName() + ".onDestroy");
                    }
                },false);
            } else {
                TLog.logd("seer.config", "not init");
            }

            // Runs even when the config did not parse.
            TradeSdk.init(AppContextProvider.getApplication(),false);

            //注册自定义模板
            try{
                // Failures here are swallowed, and a failure in registerWidget also skips the
                // registerParser call after it.
                TemplateRegistry.getInstance().registerWidget(new com.taobao.android.dinamicx.a_2());
                TemplateRegistry.getInstance().registerParser("bizStyle",new AppStyleParser());
            }catch (Exception ignored){
            }

            // Fills the static density that TradeDisplayConfig otherwise leaves at 0.
            TradeDisplayConfig.density = DensityUtils.getDensity();

            // Registers OrderJSBridge for web pages under the name IHETradeJSBridge.
            WVPluginManager.registerPlugin("IHETradeJSBridge", OrderJSBridge.class, true);
            initialized = true;
        }
    }
}
