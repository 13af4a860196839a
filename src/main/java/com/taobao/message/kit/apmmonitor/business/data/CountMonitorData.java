/*
 * One counting event as it enters the monitor chain: the monitor point and dimension that were
 * hit, a data name, and two timestamps taken in the full constructor. CTFilterNode checks dimen
 * and monitorPoint against CTConfiger to decide whether to drop the event. CTProcessNode derives
 * the minute slice from realtimeMillis and copies currentTimeMills into its per-key counter as the
 * last-event time. CTProcessNode counts occurrences itself and does not read currCount.
 */
package com.taobao.message.kit.apmmonitor.business.data;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 用于计数的数据
 */
public class CountMonitorData {
    /**
     * When set, each accessor forwards its call to this hook by signature string instead of using
     * the fields.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 监控点
     */
    private String monitorPoint;
    /**
     * 统计维度
     */
    private String dimen;
    /**
     * 当次计数
     */
    private long currCount;
    /**
     * 数据名
     */
    private String dataName;
    /**
     * 当次计数的毫秒数
     */
    private long realtimeMillis;
    /**
     * Wall-clock creation time; CTProcessNode stores it as the latest-event time for both of this
     * event's keys.
     */
    private long currentTimeMills;

    /**
     * Leaves the strings null and both timestamps at 0 until the setters fill them.
     */
    public CountMonitorData() {
    }

    public CountMonitorData(@NonNull String monitorPoint, @NonNull String dimen, @NonNull String dataName) {
        this.monitorPoint = monitorPoint;
        // The dimen is trimmed so that keys differing only in surrounding whitespace share one
        // counter in CTProcessNode; a null dimen throws NullPointerException here.
        this.dimen = dimen.trim();
        this.dataName = dataName;
        // elapsedRealtime counts from boot and is not moved by wall-clock changes; CTProcessNode
        // buckets events into minutes from this value.
        this.realtimeMillis = SystemClock.elapsedRealtime();
        this.currentTimeMills = System.currentTimeMillis();
    }

    public String getMonitorPoint() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getMonitorPoint.()Ljava/lang/String;", new Object[]{this}) : this.monitorPoint;
    }

    public void setMonitorPoint(String monitorPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMonitorPoint.(Ljava/lang/String;)V", new Object[]{this, monitorPoint});
        } else {
            this.monitorPoint = monitorPoint;
        }
    }

    public String getDataName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getDataName.()Ljava/lang/String;", new Object[]{this}) : this.dataName;
    }

    public void setDataName(String dataName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDataName.(Ljava/lang/String;)V", new Object[]{this, dataName});
        } else {
            this.dataName = dataName;
        }
    }

    public String getDimen() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getDimen.()Ljava/lang/String;", new Object[]{this}) : this.dimen;
    }

    public void setDimen(String dimen) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDimen.(Ljava/lang/String;)V", new Object[]{this, dimen});
        } else {
            // Unlike the constructor, this setter stores the value without trimming it.
            this.dimen = dimen;
        }
    }

    public long getRealtimeMillis() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getRealtimeMillis.()J", new Object[]{this})).longValue() : this.realtimeMillis;
    }

    public void setRealtimeMillis(long realtimeMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRealtimeMillis.(J)V", new Object[]{this, new Long(realtimeMillis)});
        } else {
            this.realtimeMillis = realtimeMillis;
        }
    }

    public long getCurrentTimeMills() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getCurrentTimeMills.()J", new Object[]{this})).longValue() : this.currentTimeMills;
    }

    public void setCurrentTimeMills(long currentTimeMills) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCurrentTimeMills.(J)V", new Object[]{this, new Long(currentTimeMills)});
        } else {
            this.currentTimeMills = currentTimeMills;
        }
    }

    public long getCurrCount() {
        IpChange ipChange = $ipChange;
        // This is only a carried value; the nodes here keep their own counts rather than summing
        // this field.
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getCurrCount.()J", new Object[]{this})).longValue() : this.currCount;
    }

    public void setCurrCount(long currCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCurrCount.(J)V", new Object[]{this, new Long(currCount)});
        } else {
            this.currCount = currCount;
        }
    }
}
