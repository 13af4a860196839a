package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

import com.alibaba.security.biometrics.build.BiometricsManager;
import com.alibaba.security.biometrics.build.LocalBizLogRecorder;
import com.alibaba.security.common.log.Logging;

/**
 * 埋点上报：事件码和参数交给本地业务日志；上报间隔为 0 时不做定时上报
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    private long reportInterval;
    private long lastReportTime;
    private BiometricsManager manager;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * 当前检测的 manager
     */
    public void setManager(BiometricsManager manager) {
        this.manager = manager;
    }

    public long getReportInterval() {
        return reportInterval;
    }

    public long getLastReportTime() {
        return lastReportTime;
    }

    public void setLastReportTime(long time) {
        lastReportTime = time;
    }

    public void track(String code, Bundle params) {
        LocalBizLogRecorder.getInstance().record(code, params);
    }

    public void logError(Throwable e) {
        Logging.e("EventTracker", e);
    }

    /** The sensors' report interval of a session, in milliseconds (0: no timed reports). */
    public void setSensorDataIntervals(int interval) {
        reportInterval = interval;
    }

    /** A detection session began, with its number of actions. */
    public void trackStart(ALBiometricsParams params) {
        Bundle bundle = new Bundle();
        bundle.putInt("actionCount", params.actionCount);
        track("10001", bundle);
    }

    public void trackException(Throwable e) {
        logError(e);
    }
}
