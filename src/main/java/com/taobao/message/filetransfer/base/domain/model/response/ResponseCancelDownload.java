/*
 * Holds a success flag, an error tip, a userId string and a unique id, all assigned together by
 * the single constructor. The first three are public fields, so code may read or assign them
 * directly and skip the $ipChange check that each accessor makes. unqId is private, so outside
 * code uses getUnqId and setUnqId. Every accessor defers to ipc$dispatch whenever $ipChange is
 * non-null.
 */
package com.taobao.message.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;

public class ResponseCancelDownload {

    public static transient volatile IpChange $ipChange;

    /**
     * 下载的文件所属会话lid
     */
    public String userId;

    /**
     * 是否成功
     */
    public boolean suc;

    /**
     * 错误提示信息
     */
    public String errorTip;

    /**
     * 取消 的消息对象的唯一标记
     */
    private String unqId;

    /**
     * Assigns each argument unchanged. Because this explicit constructor is the only one, the
     * class has no no-argument constructor, and every instance starts with caller-chosen values,
     * null strings included.
     */
    public ResponseCancelDownload(String userId, boolean suc, String errorTip, String unqId) {
        this.userId = userId;
        this.suc = suc;
        this.errorTip = errorTip;
        this.unqId = unqId;
    }

    /**
     * Returns the userId field. getLid and setUserId form the accessor pair for that field, and
     * the class has no getUserId.
     */
    public String getLid() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getLid.()Ljava/lang/String;", new Object[]{this});
        }

        return userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }

        this.userId = userId;
    }

    public boolean isSuc() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            // The Object from ipc$dispatch is cast straight to boolean, which unboxes a Boolean. A
            // null result throws NullPointerException and a non-Boolean result throws
            // ClassCastException, instead of returning a value.
            return (boolean) ipChange.ipc$dispatch("isSuc.()Z", new Object[]{this});
        }

        return suc;
    }

    public void setSuc(boolean suc) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setSuc.(Z)V", new Object[]{this, suc});
            return;
        }

        this.suc = suc;
    }

    public String getErrorTip() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getErrorTip.()Ljava/lang/String;", new Object[]{this});
        }

        return errorTip;
    }

    public void setErrorTip(String errorTip) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setErrorTip.(Ljava/lang/String;)V", new Object[]{this, errorTip});
            return;
        }

        this.errorTip = errorTip;
    }

    public String getUnqId() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getUnqId.()Ljava/lang/String;", new Object[]{this});
        }

        return unqId;
    }

    public void setUnqId(String unqId) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setUnqId.(Ljava/lang/String;)V", new Object[]{this, unqId});
            return;
        }

        this.unqId = unqId;
    }
}
