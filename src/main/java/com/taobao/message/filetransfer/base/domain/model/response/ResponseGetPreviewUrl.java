/*
 * Holds four public fields: a userId string, a success flag, an error tip and a url. With no
 * declared constructor, it starts with suc false and the strings null. It is filled by direct
 * assignment, or through setters that defer to ipc$dispatch whenever the shared $ipChange is
 * non-null.
 */
package com.taobao.message.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * @Description preview图浏览地址
 */
public class ResponseGetPreviewUrl {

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
     * url
     */
    public String url;

    /**
     * Reads userId, the field that setUserId writes; the getter and setter differ in name but
     * share the field.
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

    /**
     * Returns url exactly as last stored. It stays null until setUrl or a direct assignment stores
     * a value, whatever suc holds.
     */
    public String getUrl() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }

        return url;
    }

    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            // The receiver and the new url go to ipc$dispatch in a two-element array, and the
            // early return keeps the field's previous value.
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }

        this.url = url;
    }
}
