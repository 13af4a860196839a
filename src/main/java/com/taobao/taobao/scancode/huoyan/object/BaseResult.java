/*
 * Base for results sent to the client: it holds a success flag, a message code, a message text and
 * an optional Alter, and BarcodeResult extends it. A new instance starts as a success, with the
 * flag true and the code and text preset, so only failures need them changed. Each accessor checks
 * the static $ipChange first and forwards to ipc$dispatch when it is set; otherwise it uses the
 * field.
 */
package com.taobao.taobao.scancode.huoyan.object;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 基础实体 基础属性在此定义，返回给client的实体，均需继承
 */
public class BaseResult implements Serializable,IMTOPDataObject {

    /**
     * Hidden by the same-named field in BarcodeResult, so a dispatcher set here affects only the
     * accessors declared in this class.
     */
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = 8847846387656361952L;

    /**
     * These defaults mean an object that nobody updates reports success. Setting success to false
     * does not change msgCode or msgInfo, so those must be set separately to stay consistent.
     */
    private boolean           success = true;
    private String            msgCode = "SUCCESS";
    private String            msgInfo = "调用成功";
    /**
     * Null unless setAlter is called; unlike the three fields above, it gets no default value.
     */
    private Alter             alter;

    public boolean isSuccess() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The reply is cast to Boolean and unboxed, so a null reply throws
            // NullPointerException and a non-Boolean one throws ClassCastException.
            return (Boolean) change.ipc$dispatch("isSuccess.()Z", new Object[] { this });
        }
        return success;
    }

    /**
     * @param success 此成员变量相应的新值
     */
    public void setSuccess(boolean success) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The primitive is autoboxed to Boolean so it fits in the Object array passed to the
            // dispatcher.
            change.ipc$dispatch("setSuccess.(Z)V", new Object[] { this, success });
            return;
        }
        this.success = success;
    }

    public String getMsgCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getMsgCode.()Ljava/lang/String;", new Object[] { this });
        }
        return msgCode;
    }

    /**
     * @param msgCode 此成员变量相应的新值
     */
    public void setMsgCode(String msgCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setMsgCode.(Ljava/lang/String;)V", new Object[] { this, msgCode });
            return;
        }
        this.msgCode = msgCode;
    }

    public String getMsgInfo() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getMsgInfo.()Ljava/lang/String;", new Object[] { this });
        }
        return msgInfo;
    }

    /**
     * @param msgInfo 此成员变量相应的新值
     */
    public void setMsgInfo(String msgInfo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setMsgInfo.(Ljava/lang/String;)V", new Object[] { this, msgInfo });
            return;
        }
        this.msgInfo = msgInfo;
    }

    public Alter getAlter() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The cast to Alter means a reply of another type throws ClassCastException here.
            return (Alter) change.ipc$dispatch("getAlter.()Lcom/taobao/taobao/scancode/huoyan/object/Alter;",
                                                  new Object[] { this });
        }
        return alter;
    }

    /**
     * @param alter 此成员变量相应的新值
     */
    public void setAlter(Alter alter) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setAlter.(Lcom/taobao/taobao/scancode/huoyan/object/Alter;)V",
                                   new Object[] { this, alter });
            return;
        }
        // Stores the reference, so later changes made to that Alter through other references show
        // up here.
        this.alter = alter;
    }

}
