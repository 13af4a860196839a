/*
 * Carries one per-key result that CTProcessNode's minute sweep emits: the key in dimen, the count
 * of the minute slice just finished, and the wall-clock time of the last event counted in that
 * slice. An instance is created only when that count beats the highest value recorded earlier for
 * the key. CTAlarmNode and CTCommitNode only read it. Every accessor first checks the static
 * $ipChange hook; if the hook is set it forwards the call by signature string, and otherwise it
 * reads or writes the field.
 */
package com.taobao.message.kit.apmmonitor.business.data;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 即将提交的计数数据
 */
public class CTForCommitData {
    /**
     * When non-null, each accessor below hands its call to this object through ipc$dispatch and
     * returns that result instead of touching the field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 统计维度，即计数器的名称
     */
    private String dimen;
    /**
     * 单个时间片中的最大计数
     */
    private long minuteMaxCount;
    /**
     * minuteMaxCount的毫秒数
     */
    private long minuteMaxCountTimeMills;

    public String getDimen() {
        IpChange ipChange = $ipChange;
        return (ipChange != null ? (String)ipChange.ipc$dispatch("getDimen.()Ljava/lang/String;", new Object[]{this}) : this.dimen);
    }

    public void setDimen(String dimen) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDimen.(Ljava/lang/String;)V", new Object[]{this, dimen});
        } else {
            this.dimen = dimen;
        }
    }

    public long getMinuteMaxCountTimeMills() {
        IpChange ipChange = $ipChange;
        // The dispatched result comes back as an Object, so it is unboxed through Number to keep
        // the long return type.
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getMinuteMaxCountTimeMills.()J", new Object[]{this})).longValue() : this.minuteMaxCountTimeMills;
    }

    public void setMinuteMaxCountTimeMills(long minuteMaxCountTimeMills) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The long is boxed so it can travel in the Object[] argument array that ipc$dispatch
            // takes.
            ipChange.ipc$dispatch("setMinuteMaxCountTimeMills.(J)V", new Object[]{this, new Long(minuteMaxCountTimeMills)});
        } else {
            this.minuteMaxCountTimeMills = minuteMaxCountTimeMills;
        }
    }

    public long getMinuteMaxCount() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number)ipChange.ipc$dispatch("getMinuteMaxCount.()J", new Object[]{this})).longValue() : this.minuteMaxCount;
    }

    public void setMinuteMaxCount(long minuteMaxCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMinuteMaxCount.(J)V", new Object[]{this, new Long(minuteMaxCount)});
        } else {
            this.minuteMaxCount = minuteMaxCount;
        }
    }
}
