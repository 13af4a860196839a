/*
 * Bundles an account string, a FileTransferMsg and a flag for ignoring the safety check result
 * into one request object for downloading a file. Both references go through
 * ActivityUtils.checkNotNull before being stored; the flag is a primitive and is stored unchecked.
 * Accessors forward to ipc$dispatch on $ipChange when that field is set, and otherwise use the
 * fields.
 */
package com.alibaba.mobileim.filetransfer.base.domain.model.request;

import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.alibaba.mobileim.filetransfer.utils.ActivityUtils;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p>
 * Used as a wrapper for the data required for requesting the
 * download of a file
 */
public class RequestDownloadFile {
    public static transient volatile IpChange $ipChange;

    private String egoAccount;
    private FileTransferMsg fileTransferMsg;
    private boolean ignoreSaftyCheckResult;

    public RequestDownloadFile(String egoAccount, FileTransferMsg fileTransferMsg, boolean ignoreSaftyCheckResult) {
        ActivityUtils.checkNotNull(egoAccount);
        ActivityUtils.checkNotNull(fileTransferMsg);
        this.egoAccount = egoAccount;
        this.fileTransferMsg = fileTransferMsg;
        this.ignoreSaftyCheckResult = ignoreSaftyCheckResult;
    }

    /**
     * The wxContext accessors read and write the egoAccount field; there is no getter or setter
     * under the egoAccount name.
     */
    public String getWxContext() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getWxContext.()Ljava/lang/String;", new Object[]{this}) : this.egoAccount;
    }

    /**
     * Setters skip the constructor's checkNotNull, so a value set later is stored as given.
     */
    public void setWxContext(String egoAccount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWxContext.(Ljava/lang/String;)V", new Object[]{this, egoAccount});
        } else {
            this.egoAccount = egoAccount;
        }
    }

    public FileTransferMsg getFileTransferMsg() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (FileTransferMsg) ipChange.ipc$dispatch("getFileTransferMsg.()Lcom/alibaba/mobileim/channel/itf/mimsc/FileTransferMsg;", new Object[]{this}) : this.fileTransferMsg;
    }

    public void setFileTransferMsg(FileTransferMsg fileTransferMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFileTransferMsg.(Lcom/alibaba/mobileim/channel/itf/mimsc/FileTransferMsg;)V", new Object[]{this, fileTransferMsg});
        } else {
            this.fileTransferMsg = fileTransferMsg;
        }
    }

    public boolean isIgnoreSaftyCheckResult() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isIgnoreSaftyCheckResult.()Z", new Object[]{this})).booleanValue() : this.ignoreSaftyCheckResult;
    }

    public void setIgnoreSaftyCheckResult(boolean ignoreSaftyCheckResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is boxed into a Boolean because the dispatch arguments are an Object
            // array; the getter above unboxes the dispatched result the same way.
            ipChange.ipc$dispatch("setIgnoreSaftyCheckResult.(Z)V", new Object[]{this, new Boolean(ignoreSaftyCheckResult)});
        } else {
            this.ignoreSaftyCheckResult = ignoreSaftyCheckResult;
        }
    }
}
