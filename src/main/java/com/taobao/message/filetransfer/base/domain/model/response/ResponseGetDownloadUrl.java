/*
 * Carries five public fields: a userId string, a success flag, an error tip, a url and a scan
 * result string. Callers fill them through setters, which defer to ipc$dispatch when the shared
 * $ipChange is non-null, or by assigning the fields directly, which skips that check.
 */
package com.taobao.message.filetransfer.base.domain.model.response;

import com.android.alibaba.ip.runtime.IpChange;

public class ResponseGetDownloadUrl {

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
     * 下载url地址
     */
    public String url;

    /**
     * 扫描结果
     */
    public String scanResult;

    /**
     * Leaves every field at its default: suc false and the four strings null.
     */
    public ResponseGetDownloadUrl() {
    }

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
     * Returns url as stored. Nothing here ties it to suc, so url may be null when suc is true, or
     * set when suc is false.
     */
    public String getUrl() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }

        return url;
    }

    /**
     * Calling setUrl and assigning the public url field give the same result only while $ipChange
     * is null. When it is set, setUrl leaves the field untouched.
     */
    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }

        this.url = url;
    }

    /**
     * scanResult is a free-form String; this class gives its values no meaning and does not parse
     * them.
     */
    public String getScanResult() {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            return (String) ipChange.ipc$dispatch("getScanResult.()Ljava/lang/String;", new Object[]{this});
        }

        return scanResult;
    }

    public void setScanResult(String scanResult) {
        IpChange ipChange = $ipChange;
        boolean isFlag = ipChange instanceof IpChange;
        if (isFlag) {
            ipChange.ipc$dispatch("setScanResult.(Ljava/lang/String;)V", new Object[]{this, scanResult});
            return;
        }

        this.scanResult = scanResult;
    }
}
