/*
 * Ties idle scheduling to remote configuration in the "taobao_schedule" namespace. init checks
 * ScheduleSwitch, registers one static Orange listener, requests the namespace once and can start
 * PredictManager. Each later update flows from the listener to updateFromConfig and then
 * applyConfig. If ScheduleFilter reports availability, applyConfig posts a task to
 * ScheduleDispatcher that refreshes ScheduleSwitch, then ScheduleFilter and TScheduleConfig.
 */
package app.media;

import android.app.Application;
import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.tschedule.ScheduleDispatcher;
import com.taobao.android.tschedule.TScheduleConfig;
import com.taobao.android.tschedule.TScheduleContext;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;
import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Title: app启动器带有调度能力的表现类
 */
public class IdleLauncher {
    public static transient volatile IpChange $ipChange;
    /**
     * Static, so the null check below allows one listener per process; the launcher that first
     * registers it is the one captured for later updates.
     */
    private static d orangeListener;

    /**
     * 更新Filter的配置
     */
    public static void updateFromConfig(IdleLauncher launcher, Map configs) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {ipChange.ipc$dispatch("a.(Ltb/det;Ljava/util/Map;)V", new Object[]{launcher,configs});return;}
        // A null launcher throws NullPointerException here.
        launcher.applyConfig(configs);
    }


    public void init(Application application, HashMap<String, Object> map) {

        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this,application,map});return;}
        IdleLog.begin("TScheduleIdleLauncher init");
        // With the switch off, no listener is registered, nothing is fetched and the end log is
        // tagged "shutdown".
        if (!ScheduleSwitch.isEnabled(application)) {
            IdleLog.end("TScheduleIdleLauncher init", "shutdown");
            return;
        }
        registerOrangeListener(application);
        // 冷启动获取一次配置
        OrangeConfig.getInstance().getConfigs("taobao_schedule");
        // predict_enable defaults to false; PredictManager is initialised before it is started.
        if (ScheduleSwitch.getBoolean("predict_enable", false)) {
            PredictManager.init();
            PredictManager.start();
        }
        IdleLog.end("TScheduleIdleLauncher init", new String[0]);
    }

    // 注册orange监听
    private void registerOrangeListener(Context application) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this,application});return;}
        // When ScheduleFilter reports the context unavailable, no listener is registered here, so
        // config changes never reach applyConfig through this path.
        if (!ScheduleFilter.isAvailable(application)) {
            return;
        }
        // 注册orange配置监听
        try {
            // Repeated init calls reuse the existing listener instead of registering a second one.
            if (orangeListener == null) {
                orangeListener = new d() {
                    public static transient volatile IpChange $ipChange;
                    @Override
                    public void onConfigUpdate(String namespace, Map<String, String> configs) {

                        IpChange ipChange = $ipChange;
                        if (ipChange!=null&&ipChange instanceof IpChange) {ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this,namespace,configs});return;}
                        // Both arguments are ignored; the whole current namespace is re-read and
                        // passed on.
                        updateFromConfig(IdleLauncher.this, OrangeConfig.getInstance().getConfigs("taobao_schedule"));
                    }
                };
                OrangeConfig.getInstance().registerListener(new String[]{"taobao_schedule"}, orangeListener, true);
            }
        } catch (Throwable throwable) {
            TLog.loge("TS.IdleLauncher", "register orange listener failed", throwable);
        }
    }

    /**
     * 更新配置
     */
    private void applyConfig(final Map<String, String> configs) {
        IpChange ipChange = $ipChange;
        if (ipChange!=null&&ipChange instanceof IpChange) {ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this,configs});return;}
        // Availability is checked when applyConfig is called, before the task is handed to the dispatcher.
        if (!ScheduleFilter.isAvailable(TScheduleContext.getContext())) {
            return;
        }
        ScheduleDispatcher.getInstance().post(new Runnable() {
            public static transient volatile IpChange $ipChange;
            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange!=null&&ipChange instanceof IpChange) {ipChange.ipc$dispatch("run.()V", new Object[]{this});return;}
                // Runs only when ScheduleDispatcher executes it; a null or empty map changes
                // nothing.
                if (configs == null || configs.isEmpty()) {
                    return;
                }
                // 更新基本配置
                ScheduleSwitch.updateConfig(configs);
                // The switch config is applied first, so a switch that the same update turns off
                // stops the filter and TScheduleConfig updates; absent keys reach them as null
                // from configs.get.
                if (!ScheduleSwitch.isEnabled(TScheduleContext.getContext())) {
                    return;
                }
                // 更新Filter配置
                ScheduleFilter.updateConfig(configs.get("render_h5"), configs.get("render_mini"), configs.get("multi_process_h5"),
                        configs.get("multi_process_mini"));

                TScheduleConfig.update(configs.get("tschedule_config"));
            }
        });
    }

}
