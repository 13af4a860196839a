/*
 * Holds one biometrics session's inputs (context, params, extras bundle, theme config and event
 * listener) and launches the capture screen. The expected order is: construct, call init(extras,
 * params), set the listener, dialog mode and config, then call start. start registers this manager
 * with EventTracker and refuses to run on CPUs without NEON or on devices that fail the camera
 * check. In both refusal cases it tracks two events and reports a negative code through onCancel.
 * Otherwise it may preload theme files and then opens either the dialog activity or the
 * full-screen activity, passing itself along.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.activity.ALBiometricsActivity;
import com.alibaba.security.biometrics.activity.ALBiometricsDialogActivity;
import com.alibaba.security.biometrics.params.ALBiometricsKeys;
import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.build.EventTracker;
import com.alibaba.security.biometrics.theme.ALBiometricsConfig;
import com.alibaba.security.common.log.Logging;
import com.alibaba.security.common.track.model.TrackLog;
import com.alibaba.security.common.utils.DisplayUtils;
import com.alibaba.security.common.utils.SystemUtils;

/**
 * @brief 表示Biometrics对象，包含获取的配置（Params、Extras）和配置(Theme)信息，来源于外部输入。
 */
public class BiometricsManager implements ALBiometricsKeys {
    /**
     * 日志统一前缀
     */
    public static final String TAG = "ALBiometricsManager";
    /**
     * Biometrics 状态
     */
    public enum BiometricsState {
        /**
         * This class only assigns the initial INITED; every other value arrives through setState
         * from callers.
         */
        INITED, PROCESSING, CANCELED, PROCESS_END
    }

    /**
     * 活体状态
     */
    public BiometricsState state = BiometricsState.INITED;
    /**
     * 返回结果Callback
     */
    public ALBiometricsEventListener eventListener;
    /**
     * 启动Activity的Context
     */
    public Context context;
    /**
     * 参数配置
     */
    public ALBiometricsParams params = new ALBiometricsParams();
    /**
     * 外部输入的Bundle数据
     */
    public Bundle extras = new Bundle();
    /**
     * 活体主题配置
     */
    public ALBiometricsConfig config;

    /**
     * 是否使用对话框活体
     */
    public boolean useDialog = false;

    /**
     * @param context 上下文
     */
    public BiometricsManager(Context context) {
        // This stored context feeds the theme preload and the device checkers, while start
        // launches the activity with its own context argument.
        this.context = context;
    }

    /**
     * 启动活体检测
     *
     * @param context
     */
    public void start(Context context) {

        // This is registered before any track call below, so the tracker already holds this
        // manager when the failure events are sent.
        EventTracker.getInstance().setManager(this);

        // 如果不支持 10000,10031 埋点。 cancel
        if (!SystemUtils.supportNEON()) {
            // report verify.event
            Bundle bundle = new Bundle();
            // The failure report is two events in order: 10000 carries the nav flag as the string
            // "1" or "0", then 10031 carries succ 0, the reason and the nav and adjust flags as
            // ints 1 or 0.
            bundle.putString("nav", params.stepNav ? "1" : "0");
            bundle.putString("eventId", "10000");
            bundle.putString("code", "10000");
            EventTracker.getInstance().track("10000", bundle);

            // report error log and exit.
            bundle = new Bundle();
            bundle.putInt("succ", 0);
            bundle.putInt("reason", -10100);
            bundle.putString("eventId", "10031");
            bundle.putString("code", "10031");
            bundle.putInt("retry_tt", 0);
            bundle.putInt("time_show_nav", params.stepNav ? 1 : 0);
            bundle.putInt("time_adj_enable", params.stepAdjust ? 1 : 0);
            EventTracker.getInstance().track("10031", bundle);

            // With no listener, start just returns, and the caller gets no cancel notice.
            if (getEventListener() != null) {
                getEventListener().onCancel(-10100);
            }

            return;
        }


        // 提前初始化主题
        if (getContext() != null && params.theme != null) {
            // Preloading happens only when both the context and params.theme are non-null, and
            // only if buildDownloadQueue returns a non-empty queue for that theme.
            FaceThemeManager.getInstance().withContext(getContext());
            // 初始化下载列表
            if (FaceThemeManager.getInstance().buildDownloadQueue(params.theme).size() > 0) {
                // 需要下载
                FaceThemeManager.getInstance().preloadFiles(FaceThemeManager.orangeTheme, 3);

                try {
                    // This blocks the calling thread for 150 ms after the preload is started; any
                    // Throwable, including an interrupt, is logged and the launch continues.
                    Thread.sleep(150);
                } catch (Throwable e) {
                    Logging.e(TAG, e);
                }
            }
        }

        // 配置前摄后摄
        DisplayUtils.setBackCameraConfig(params.backCameraCfg);


        // 测试方式检查
        if (!params.showCheckDialog) {
            // real device check
            Context ctx = getContext();
            // The device check runs only when showCheckDialog is false; rotation mode selects
            // RotationCameraWidget, and otherwise CameraDeviceChecker is used.
            DeviceChecker deviceChecker;
            if (DisplayUtils.isRotationMode()) {
                // 旋转方案
                deviceChecker = new RotationCameraWidget(ctx);
            } else {
                deviceChecker = new CameraDeviceChecker(ctx);
            }
            // 设备测试支持项
            if (!deviceChecker.check(params.supportX86)) {

                // notify fail event.
                if (getEventListener() != null) {

                    // report verify.event
                    Bundle bundle = new Bundle();
                    // Unlike the NEON path, both events are tracked only when a listener is set,
                    // and the reason is deviceChecker.getErrorCode(), the same value later passed
                    // to onCancel.
                    bundle.putString("nav", params.stepNav ? "1" : "0");
                    bundle.putString("eventId", "10000");
                    bundle.putString("code", "10000");
                    EventTracker.getInstance().track("10000", bundle);

                    // report error log and exit.
                    bundle = new Bundle();
                    bundle.putInt("succ", 0);
                    bundle.putInt("reason", deviceChecker.getErrorCode());
                    bundle.putString("eventId", "10031");
                    bundle.putString("code", "10031");
                    bundle.putInt("retry_tt", 0);
                    bundle.putInt("time_show_nav", params.stepNav ? 1 : 0);
                    bundle.putInt("time_adj_enable", params.stepAdjust ? 1 : 0);
                    EventTracker.getInstance().track("10031", bundle);

                    getEventListener().onCancel(deviceChecker.getErrorCode());
                }


                // start stops here on a failed check whether or not a listener was told.
                return;
            }
        }
        // The trace ID is the class name plus "." plus the current millis, for example
        // "...BiometricsManager.<millis>", and only the full-screen activity receives it.
        String traceID = BiometricsManager.class.getName() + "." + System.currentTimeMillis();
        // 跳转到activity
        if (useDialog) {
            // Both branches pass this manager itself, so the activity reads params, extras and
            // config from the same object.
            ALBiometricsDialogActivity.start(context, this);
        } else {
            ALBiometricsActivity.start(context, traceID, this);
        }
    }

    /**
     * 获取状态
     *
     * @return BiometricsState
     */
    public BiometricsState getState() {
        return state;
    }

    /**
     * return the activity context
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }


    /**
     * 获取上下文 回调函数
     *
     * @return ALBiometricsEventListener
     */
    public ALBiometricsEventListener getEventListener() {
        return eventListener;
    }

    /**
     * return the activity params
     *
     * @return ALBiometricsParams
     */
    public ALBiometricsParams getParams() {
        return params;
    }

    /**
     * return the extras
     *
     * @return Bundle
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * 通用Logcat的埋点方法
     *
     * @param tLog 日志描述数据
     */
    private void track(TrackLog tLog) {
        // This goes straight to the listener's onLogTrack with no null check, so it needs
        // setEventListener to have been called.
        getEventListener().onLogTrack(tLog);
    }

    /**
     * 设置事件监听
     *
     * @param eventListener ALBiometricsEventListener 事件监听器
     */
    public void setEventListener(ALBiometricsEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * 设置是否使用对话框活体
     *
     * @param useDialog true 使用对话框活体 false 不使用
     */
    public void setUseDialog(boolean useDialog) {
        this.useDialog = useDialog;
    }

    /**
     * 初始化构建 Biometrics
     *
     * @param extras Bundle
     * @param params ALBiometricsParams
     * @return BiometricsManager
     */
    public BiometricsManager init(Bundle extras, ALBiometricsParams params) {
        // This replaces the default params and extras objects. params must be non-null before
        // start, which reads its fields without a check. init returns this, so calls can be
        // chained.
        this.params = params;
        this.extras = extras;
        return this;
    }

    /**
     * 获取配置
     *
     * @return ALBiometricsConfig
     */
    public ALBiometricsConfig getConfig() {
        // A default config is built lazily on first access; after setConfig(null), the next call
        // builds a fresh default.
        if (config == null) {
            config = new ALBiometricsConfig.Builder().build();
        }
        return config;
    }

    /**
     * 设置配置
     *
     * @param newConfig ALBiometricsConfig
     */
    public void setConfig(ALBiometricsConfig newConfig) {
        config = newConfig;
    }

    /**
     * 设置状态
     *
     * @param st BiometricsState
     */
    public void setState(BiometricsState st) {
        this.state = st;
    }
}
