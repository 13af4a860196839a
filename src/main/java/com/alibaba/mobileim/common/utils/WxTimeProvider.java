/*
 * Estimates the current server time by storing a server timestamp next to the device's time since
 * boot, then adding the time elapsed since that moment. One shared instance comes from
 * getInstance. setServerTime must run first, because getCurrentTimeStamp and getServerTime only
 * add the elapsed delta to whatever was stored.
 */
package com.alibaba.mobileim.common.utils;

import android.os.SystemClock;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.provider.TimeProvider;

/**
 * 用于计算接近于服务器的时间戳
 */
public class WxTimeProvider implements TimeProvider {
    /**
     * When non-null, each method below forwards its call to this object through ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private long serverTime;
    private long initElapsedRealTime;//开机到现在的毫秒数

    @Override
    public long getCurrentTimeStamp() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCurrentTimeStamp.()J", new Object[]{this})).longValue();
        }
        return getServerTime();
    }

    public static WxTimeProvider getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (WxTimeProvider) change.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/common/utils/WxTimeProvider;", new Object[0]);
        }

        return TimeProviderHolder.instance;
    }

    public static class TimeProviderHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created the first time the holder class is used, which getInstance triggers.
         */
        public static WxTimeProvider instance = new WxTimeProvider();

        private TimeProviderHolder() {
        }
    }

    public void setServerTime(long serverTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setServerTime.(J)V", new Object[]{this, new Long(serverTime)});
            return;
        }
        this.serverTime = serverTime;
        // elapsedRealtime is monotonic, so the estimate does not shift if the device's wall clock
        // is changed.
        initElapsedRealTime = SystemClock.elapsedRealtime();
    }

    public long getServerTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getServerTime.()J", new Object[]{this})).longValue();
        }
        // Example: set to 1,000,000 while elapsedRealtime is 5,000, then read at 8,000, gives
        // 1,003,000. Before any set call both fields are 0, so the result is just the time since
        // boot.
        return serverTime + SystemClock.elapsedRealtime() - initElapsedRealTime;
    }

}
