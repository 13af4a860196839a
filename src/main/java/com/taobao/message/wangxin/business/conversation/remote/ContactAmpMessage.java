/*
 * Holds one message summary (type, id, send time, text, direction, duration, source icon, content
 * template and two ww-prefixed strings) as an mtopsdk data object, which ContactAmpUser keeps as
 * its last message. Every getter and setter first reads the shared static $ipChange. While it is
 * null they read or write the private field directly; otherwise they pass the call to ipc$dispatch
 * and never touch the field. No call order is required, and every field stays null until its
 * setter runs.
 */
package com.taobao.message.wangxin.business.conversation.remote;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ContactAmpMessage implements IMTOPDataObject {
    /**
     * Static, so one value governs every instance of the class. Volatile, so each accessor sees
     * the latest assignment made on any thread.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Every field is a reference or boxed type, so any of them may be null; direction and duration
     * must be null-checked before being unboxed to int.
     */
    private String lastMessageType;
    private String msgId;
    private Date sendTime;
    private String lastMessage;
    private Integer direction;
    private Integer duration;

    private String sourceIcon;
    private String contentTemplet;
    private String wwFullMsg;
    private String wwType;

    public String getLastMessageType() {
        // Copying the volatile field into a local means the null check and the dispatch use the
        // same reference, even if another thread reassigns $ipChange between them.
        IpChange ipChange = $ipChange;
        // The dispatch key is the method name, a dot, and its JVM descriptor. Renaming this getter
        // or changing its return type means editing the string to match. The cast requires the
        // dispatched result to be a String or null.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getLastMessageType.()Ljava/lang/String;", new Object[]{this}) : this.lastMessageType;
    }

    public void setLastMessageType(String lastMessageType) {
        IpChange ipChange = $ipChange;
        // This test is the inverse of the getter's: the field is written only when $ipChange is
        // null. Otherwise the value goes to ipc$dispatch together with this, and the field keeps
        // its old value.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.lastMessageType = lastMessageType;
        } else {
            ipChange.ipc$dispatch("setLastMessageType.(Ljava/lang/String;)V", new Object[]{this, lastMessageType});
        }
    }

    public String getMsgId() {
        IpChange ipChange = $ipChange;
        // Same split as getLastMessageType: the field is read only when $ipChange is null, and the
        // key here is getMsgId with its String descriptor.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getMsgId.()Ljava/lang/String;", new Object[]{this}) : this.msgId;
    }

    public void setMsgId(String msgId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.msgId = msgId;
        } else {
            ipChange.ipc$dispatch("setMsgId.(Ljava/lang/String;)V", new Object[]{this, msgId});
        }
    }

    public Date getSendTime() {
        IpChange ipChange = $ipChange;
        // Returns the stored Date reference itself, so a caller that mutates the returned Date
        // also changes this object's send time.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (Date) ipChange.ipc$dispatch("getSendTime.()Ljava/util/Date;", new Object[]{this}) : this.sendTime;
    }

    public void setSendTime(Date sendTime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Stores the caller's Date reference without copying it, so later changes to that Date
            // by the caller show through getSendTime.
            this.sendTime = sendTime;
        } else {
            ipChange.ipc$dispatch("setSendTime.(Ljava/util/Date;)V", new Object[]{this, sendTime});
        }
    }

    public String getLastMessage() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getLastMessage.()Ljava/lang/String;", new Object[]{this}) : this.lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.lastMessage = lastMessage;
        } else {
            ipChange.ipc$dispatch("setLastMessage.(Ljava/lang/String;)V", new Object[]{this, lastMessage});
        }
    }

    public Integer getDirection() {
        IpChange ipChange = $ipChange;
        // The cast requires the dispatched value to be an Integer or null; a null here or in the
        // field fails if the caller unboxes it to int.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (Integer) ipChange.ipc$dispatch("getDirection.()Ljava/lang/Integer;", new Object[]{this}) : this.direction;
    }

    public void setDirection(Integer direction) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.direction = direction;
        } else {
            ipChange.ipc$dispatch("setDirection.(Ljava/lang/Integer;)V", new Object[]{this, direction});
        }
    }

    public Integer getDuration() {
        IpChange ipChange = $ipChange;
        // Duration follows the same boxed-Integer rule as direction: null means never set, and
        // unboxing it throws NullPointerException.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (Integer) ipChange.ipc$dispatch("getDuration.()Ljava/lang/Integer;", new Object[]{this}) : this.duration;
    }

    public void setDuration(Integer duration) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.duration = duration;
        } else {
            ipChange.ipc$dispatch("setDuration.(Ljava/lang/Integer;)V", new Object[]{this, duration});
        }
    }

    public String getSourceIcon() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getSourceIcon.()Ljava/lang/String;", new Object[]{this}) : this.sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.sourceIcon = sourceIcon;
        } else {
            ipChange.ipc$dispatch("setSourceIcon.(Ljava/lang/String;)V", new Object[]{this, sourceIcon});
        }
    }

    public String getContentTemplet() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getContentTemplet.()Ljava/lang/String;", new Object[]{this}) : this.contentTemplet;
    }

    public void setContentTemplet(String contentTemplet) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.contentTemplet = contentTemplet;
        } else {
            ipChange.ipc$dispatch("setContentTemplet.(Ljava/lang/String;)V", new Object[]{this, contentTemplet});
        }
    }

    public String getWwFullMsg() {
        IpChange ipChange = $ipChange;
        // Returned as stored, with no parsing; any structure inside the string is the caller's to
        // interpret.
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getWwFullMsg.()Ljava/lang/String;", new Object[]{this}) : this.wwFullMsg;
    }

    public void setWwFullMsg(String wwFullMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.wwFullMsg = wwFullMsg;
        } else {
            ipChange.ipc$dispatch("setWwFullMsg.(Ljava/lang/String;)V", new Object[]{this, wwFullMsg});
        }
    }

    public String getWwType() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getWwType.()Ljava/lang/String;", new Object[]{this}) : this.wwType;
    }

    public void setWwType(String wwType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Last of the accessors; like the rest, it writes the field only while $ipChange is
            // null.
            this.wwType = wwType;
        } else {
            ipChange.ipc$dispatch("setWwType.(Ljava/lang/String;)V", new Object[]{this, wwType});
        }
    }
}
