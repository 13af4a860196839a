/*
 * Holds per-target settings: the target id, an on/off switch, a request interval, the last request
 * time, an identifier type and free-form extra text. Every accessor first checks the static
 * $ipChange hook and dispatches to it by signature key when set; otherwise it uses the plain
 * field. The interval and the last time are stored side by side, but nothing here compares them,
 * so any pacing based on them is left to callers. A fresh config is disabled, with zero interval
 * and time.
 */
package com.taobao.message.uibiz.bo.chat;

import com.android.alibaba.ip.runtime.IpChange;

public class MPAssociationInputConfig {
    /**
     * A single static hook shared by all configs. Each method reads it once into a local, so the
     * check and the dispatch see the same value.
     */
    public static transient volatile IpChange $ipChange;
   private String targetId; //id
    private boolean isEnable; //是否开启
    private int requestInterval; //请求间隔时间
    private long lastRequestTime; //上次请求时间
    private String  identifierType;//身份类型
    /**
     * Starts as an empty string rather than null, so getExtra on a new config returns non-null
     * until setExtra(null) is called.
     */
    private String extra = "";

    public String getTargetId() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
        } else {
            return targetId;
        }
    }

    public void setTargetId(String targetId) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});
        } else {
            this.targetId = targetId;
        }
    }

    /**
     * The boolean defaults to false, so a new config reports disabled until setEnable(true) is
     * called.
     */
    public boolean isEnable() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("isEnable.()Z", new Object[]{this})).booleanValue();
        } else {
            return isEnable;
        }
    }

    public void setEnable(boolean enable) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setEnable.(Z)V", new Object[]{this, Boolean.valueOf(enable)});
        } else {
            // The setter's parameter is named enable, so the field needs no this. prefix here.
            isEnable = enable;
        }
    }

    public int getRequestInterval() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // The hook's boxed result is read as a Number and unboxed, so a null return would
            // throw.
            return ((Number)ipChange.ipc$dispatch("getRequestInterval.()I", new Object[]{this})).intValue();
        } else {
            return requestInterval;
        }
    }

    public void setRequestInterval(int requestInterval) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // The int argument is boxed with Integer.valueOf before it goes into the Object array.
            ipChange.ipc$dispatch("setRequestInterval.(I)V", new Object[]{this, Integer.valueOf(requestInterval)});
        } else {
            this.requestInterval = requestInterval;
        }
    }

    /**
     * Returns 0 until a time is stored. The class fixes no unit, so whoever compares this value
     * with requestInterval must use the same clock and scale for both.
     */
    public long getLastRequestTime() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getLastRequestTime.()J", new Object[]{this})).longValue();
        } else {
            return lastRequestTime;
        }
    }

    public void setLastRequestTime(long lastRequestTime) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setLastRequestTime.(J)V", new Object[]{this, Long.valueOf(lastRequestTime)});
        } else {
            this.lastRequestTime = lastRequestTime;
        }
    }

    public String getIdentifierType() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getIdentifierType.()Ljava/lang/String;", new Object[]{this});
        } else {
            return identifierType;
        }
    }

    public void setIdentifierType(String identifierType) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setIdentifierType.(Ljava/lang/String;)V", new Object[]{this, identifierType});
        } else {
            this.identifierType = identifierType;
        }
    }

    public String getExtra() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getExtra.()Ljava/lang/String;", new Object[]{this});
        } else {
            return extra;
        }
    }

    public void setExtra(String extra) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setExtra.(Ljava/lang/String;)V", new Object[]{this, extra});
        } else {
            this.extra = extra;
        }
    }
}
