/*
 * Collects the result and progress of a file download: success flag, error text and code, integer
 * progress, file path, unqId and the NetBigFileDownloader involved. The no-argument constructor
 * leaves every field at its default (null, false or 0), so callers fill it in through setters or
 * the public fields. Each accessor forwards to $ipChange.ipc$dispatch when that static field is
 * non-null, and otherwise touches the field directly.
 */
package com.alibaba.mobileim.filetransfer.base.domain.model.response;

import com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote.NetBigFileDownloader;
import com.android.alibaba.ip.runtime.IpChange;

public class ResponseDownloadFile {
    /**
     * Read once into a local in every accessor; when it is null, the object behaves as a plain
     * bean.
     */
    public transient static volatile IpChange $ipChange;
    public String userId;
    public boolean suc;
    public String errorTip;
    /**
     * Public like userId, suc and errorTip, so writes to it bypass setProgress and the dispatcher.
     */
    public int progress;
    private String filePath;
    private String unqId;
    /**
     * Stored by reference only; this class never calls into the downloader.
     */
    private NetBigFileDownloader downloader;
    /**
     * Stays 0 unless setErrorCode is called, and no code here maps it to errorTip.
     */
    private int errorCode;

    public ResponseDownloadFile() {
    }

    /**
     * Gives the userId field; it pairs with setUserId, since there is no getUserId.
     */
    public String getLid() {
        IpChange change = $ipChange;
        return change != null?(String)change.ipc$dispatch("getLid.()Ljava/lang/String;", new Object[]{this}):this.userId;
    }

    public void setUserId(String userId) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public boolean isSuc() {
        IpChange change = $ipChange;
        return change != null?((Boolean)change.ipc$dispatch("isSuc.()Z", new Object[]{this})).booleanValue():this.suc;
    }

    public void setSuc(boolean suc) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setSuc.(Z)V", new Object[]{this, new Boolean(suc)});
        } else {
            this.suc = suc;
        }
    }

    public String getErrorTip() {
        IpChange change = $ipChange;
        return change != null?(String)change.ipc$dispatch("getErrorTip.()Ljava/lang/String;", new Object[]{this}):this.errorTip;
    }

    public void setErrorTip(String errorTip) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setErrorTip.(Ljava/lang/String;)V", new Object[]{this, errorTip});
        } else {
            this.errorTip = errorTip;
        }
    }

    public int getProgress() {
        IpChange change = $ipChange;
        // The dispatched value is cast to Number and narrowed with intValue, so any numeric box
        // the dispatcher returns is accepted.
        return change != null?((Number)change.ipc$dispatch("getProgress.()I", new Object[]{this})).intValue():this.progress;
    }

    public void setProgress(int progress) {
        IpChange change = $ipChange;
        if(change != null) {
            // The int is boxed into an Integer because the dispatcher takes its arguments as an
            // Object array, with the receiver first.
            change.ipc$dispatch("setProgress.(I)V", new Object[]{this, new Integer(progress)});
        } else {
            this.progress = progress;
        }
    }

    public String getFilePath() {
        IpChange change = $ipChange;
        return change != null?(String)change.ipc$dispatch("getFilePath.()Ljava/lang/String;", new Object[]{this}):this.filePath;
    }

    public void setFilePath(String filePath) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setFilePath.(Ljava/lang/String;)V", new Object[]{this, filePath});
        } else {
            this.filePath = filePath;
        }
    }

    public String getUnqId() {
        IpChange change = $ipChange;
        return change != null?(String)change.ipc$dispatch("getUnqId.()Ljava/lang/String;", new Object[]{this}):this.unqId;
    }

    public void setUnqId(String unqId) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setUnqId.(Ljava/lang/String;)V", new Object[]{this, unqId});
        } else {
            this.unqId = unqId;
        }
    }

    public NetBigFileDownloader getDownloader() {
        IpChange change = $ipChange;
        // The dispatched result is cast to NetBigFileDownloader, so a dispatcher returning another
        // type fails with ClassCastException here.
        return change != null?(NetBigFileDownloader)change.ipc$dispatch("getDownloader.()Lcom/alibaba/mobileim/filetransfer/datasource/filetransferdetail/remote/NetBigFileDownloader;", new Object[]{this}):this.downloader;
    }

    public void setDownloader(NetBigFileDownloader downloader) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setDownloader.(Lcom/alibaba/mobileim/filetransfer/datasource/filetransferdetail/remote/NetBigFileDownloader;)V", new Object[]{this, downloader});
        } else {
            this.downloader = downloader;
        }
    }

    public int getErrorCode() {
        IpChange change = $ipChange;
        // Same unboxing path as getProgress: the result must be a non-null Number.
        return change != null?((Number)change.ipc$dispatch("getErrorCode.()I", new Object[]{this})).intValue():this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("setErrorCode.(I)V", new Object[]{this, new Integer(errorCode)});
        } else {
            this.errorCode = errorCode;
        }
    }
}
