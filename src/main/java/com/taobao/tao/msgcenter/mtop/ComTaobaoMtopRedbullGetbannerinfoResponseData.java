/*
 * Holds the banner info as a plain IMTOPDataObject: a button title, a sender name and an own name,
 * a picture URL, text, a user id, a friend flag and a message source id, with one getter and
 * setter per field. Each accessor passes this and its argument to the static $ipChange when that
 * is set, and otherwise touches only its own field.
 */
package com.taobao.tao.msgcenter.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopRedbullGetbannerinfoResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * All String fields start null until set.
     */
    private String buttonTitle;
    private String fromName;
    /**
     * Defaults to false until setIsFriend runs.
     */
    private boolean isFriend;
    /**
     * Unlike the other fields this one is public, so code can assign it directly without going
     * through setMsgSourceId or the $ipChange forwarding.
     */
    public String msgSourceId;
    private String myName;
    private String picUrl;
    private String text;
    private String userId;

    public String getButtonTitle() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getButtonTitle.()Ljava/lang/String;", new Object[]{this}) : this.buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setButtonTitle.(Ljava/lang/String;)V", new Object[]{this, buttonTitle});
        } else {
            this.buttonTitle = buttonTitle;
        }
    }

    /**
     * The dispatch result is cast to Boolean and unboxed, so a hook must return a Boolean for this
     * getter.
     */
    public boolean getIsFriend() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("getIsFriend.()Z", new Object[]{this})).booleanValue() : this.isFriend;
    }

    public void setIsFriend(boolean isFriend) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The flag is boxed because ipc$dispatch takes an Object array, with this as its first
            // element.
            ipChange.ipc$dispatch("setIsFriend.(Z)V", new Object[]{this, new Boolean(isFriend)});
        } else {
            this.isFriend = isFriend;
        }
    }

    public String getText() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getText.()Ljava/lang/String;", new Object[]{this}) : this.text;
    }

    public void setText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setText.(Ljava/lang/String;)V", new Object[]{this, text});
        } else {
            this.text = text;
        }
    }

    public String getPicUrl() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getPicUrl.()Ljava/lang/String;", new Object[]{this}) : this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V", new Object[]{this, picUrl});
        } else {
            this.picUrl = picUrl;
        }
    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this}) : this.userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public String getMyName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getMyName.()Ljava/lang/String;", new Object[]{this}) : this.myName;
    }

    public void setMyName(String myName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMyName.(Ljava/lang/String;)V", new Object[]{this, myName});
        } else {
            this.myName = myName;
        }
    }

    public String getFromName() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getFromName.()Ljava/lang/String;", new Object[]{this}) : this.fromName;
    }

    public void setFromName(String fromName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFromName.(Ljava/lang/String;)V", new Object[]{this, fromName});
        } else {
            this.fromName = fromName;
        }
    }

    /**
     * Returns the public field, so a value written to msgSourceId directly is seen here as well.
     */
    public String getMsgSourceId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getMsgSourceId.()Ljava/lang/String;", new Object[]{this}) : this.msgSourceId;
    }

    public void setMsgSourceId(String msgSourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMsgSourceId.(Ljava/lang/String;)V", new Object[]{this, msgSourceId});
        } else {
            this.msgSourceId = msgSourceId;
        }
    }
}
