/*
 * The innermost layer of the save-image response: a message code, message text and success flag.
 * Each accessor reads or writes its field unless the static hook is set, in which case the call is
 * dispatched to the hook.
 */
package com.taobao.taobao.scancode.ImageSafeSave;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FaceServiceSaveImageResponseDataMtopBaseResult implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * All three fields start empty (null, null, false), so a result whose fields were never set
     * reads as unsuccessful with no message.
     */
    private String msgCode = null;

    private String msgInfo = null;

    private boolean success = false;

    public String getMsgCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getMsgCode.()Ljava/lang/String;", new Object[]{this}) : this.msgCode;
    }

    public void setMsgCode(String msgCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMsgCode.(Ljava/lang/String;)V", new Object[]{this, msgCode});
        } else {
            this.msgCode = msgCode;
        }
    }

    public String getMsgInfo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getMsgInfo.()Ljava/lang/String;", new Object[]{this}) : this.msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMsgInfo.(Ljava/lang/String;)V", new Object[]{this, msgInfo});
        } else {
            this.msgInfo = msgInfo;
        }
    }

    /**
     * The hook's Boolean result is unboxed, as in the other boolean getters.
     */
    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Boolean)ipChange.ipc$dispatch("isSuccess.()Z", new Object[]{this}) : this.success;
    }

    /**
     * Boxed into a Boolean for the Object[] passed to the hook.
     */
    public void setSuccess(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSuccess.(Z)V", new Object[]{this, new Boolean(success)});
        } else {
            this.success = success;
        }
    }
}
