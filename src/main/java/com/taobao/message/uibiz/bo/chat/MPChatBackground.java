/*
 * Holds the chat background for one target: back and fore image links, an int color, an identifier
 * type, and a last-update time with a refresh interval. Every getter and setter first checks the
 * static $ipChange hook, dispatching to it by signature key when set, and otherwise reads or
 * writes the field. The class is Serializable. The hook is static, so it is never written with an
 * instance, while every field listed here is. Nothing here decides when a refresh is due; the
 * update time and interval are only stored and returned.
 */
package com.taobao.message.uibiz.bo.chat;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MPChatBackground implements Serializable {
    /**
     * A single static hook shared by all instances. It is copied into a local before each check,
     * so a concurrent change cannot split the check from the dispatch.
     */
    public static transient volatile IpChange $ipChange;
    private String targetId; //id
    private String backImageUrl; //背景图
    private String foreImageUrl; //前景图
    /**
     * Both this and intervalTime are 64-bit and default to 0 on a new object. Their units are not
     * fixed by this class.
     */
    private long lastUpdateTime; //上次更新时间
    private long intervalTime; //刷新间隔
    private String identifierType;//身份类型
    /**
     * Stored as a plain int defaulting to 0. No color format is imposed here.
     */
    private int backgroundColor; //背景色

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

    public String getBackImageUrl() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getBackImageUrl.()Ljava/lang/String;", new Object[]{this});
        } else {
            return backImageUrl;
        }
    }

    public void setBackImageUrl(String backImageUrl) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setBackImageUrl.(Ljava/lang/String;)V", new Object[]{this, backImageUrl});
        } else {
            this.backImageUrl = backImageUrl;
        }
    }

    public String getForeImageUrl() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String) ipChange.ipc$dispatch("getForeImageUrl.()Ljava/lang/String;", new Object[]{this});
        } else {
            return foreImageUrl;
        }
    }

    public void setForeImageUrl(String foreImageUrl) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setForeImageUrl.(Ljava/lang/String;)V", new Object[]{this, foreImageUrl});
        } else {
            this.foreImageUrl = foreImageUrl;
        }
    }

    public long getLastUpdateTime() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // A long result comes back from the hook as a boxed Number and is unboxed with
            // longValue, so a null return would throw.
            return ((Number)ipChange.ipc$dispatch("getLastUpdateTime.()J", new Object[]{this})).longValue();
        } else {
            return lastUpdateTime;
        }
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // The long is boxed with Long.valueOf so it can travel in the Object argument array.
            ipChange.ipc$dispatch("setLastUpdateTime.(J)V", new Object[]{this, Long.valueOf(lastUpdateTime)});
        } else {
            this.lastUpdateTime = lastUpdateTime;
        }
    }

    public long getIntervalTime() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getIntervalTime.()J", new Object[]{this})).longValue();
        } else {
            return intervalTime;
        }
    }

    public void setIntervalTime(long intervalTime) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("setIntervalTime.(J)V", new Object[]{this, Long.valueOf(intervalTime)});
        } else {
            this.intervalTime = intervalTime;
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

    public int getBackgroundColor() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // The int color is unboxed through Number.intValue, so the hook may return any Number
            // subtype.
            return ((Number)ipChange.ipc$dispatch("getBackgroundColor.()I", new Object[]{this})).intValue();
        } else {
            return backgroundColor;
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            // The color is boxed with Integer.valueOf. When the hook is set, the field itself is
            // left untouched.
            ipChange.ipc$dispatch("setBackgroundColor.(I)V", new Object[]{this, Integer.valueOf(backgroundColor)});
        } else {
            this.backgroundColor = backgroundColor;
        }
    }
}
