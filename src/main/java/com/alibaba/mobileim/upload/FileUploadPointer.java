/*
 * Reports file upload metrics through AppMonitorWrapper from one shared instance. Each
 * failure-reason method sends one stat under FileUpload / uploadFailReason as a six-value row
 * aligned by index with measureName, with "1" in the matching slot and "0" elsewhere. Some reasons
 * are sent only when a file path, message or exception text contains a marker; others are sent
 * unconditionally. Other methods count uploads and record the success ratio, total time and
 * per-segment cost.
 */
package com.alibaba.mobileim.upload;

import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;

import java.io.File;

public class FileUploadPointer {
    private static FileUploadPointer instance = new FileUploadPointer();

    private FileUploadPointer() {
    }

    public static FileUploadPointer getInstance() {
        return instance;
    }

    /**
     * All failure-reason stats use this one label as both dimension name and dimension value.
     */
    private String[] dimensionName = new String[]{"UploadFail"};
    private String[] dimensionValue = new String[]{"UploadFail"};
    /**
     * This order fixes the meaning of each values slot: 0 ENOSPC, 1 DNS, 2 token, 3 devNull, 4
     * ENOTDIR, 5 handshake; every values array below must keep this length and order.
     */
    private String[] measureName = new String[]{"ENOSPC", "DNS", "token", "devNull", "ENOTDIR", "handshake"};

    public void pointDevNull(File mFile) {
        if (mFile != null) {
            // Sends only when the absolute path contains "dev/null/", e.g. /dev/null/x.mp4 sets
            // slot 3; a null file or any other path sends nothing.
            if (!TextUtils.isEmpty(mFile.getAbsolutePath()) && mFile.getAbsolutePath().contains("dev/null/")) {
                String[] values = {"0", "0", "0", "1", "0", "0"};
                AppMonitorWrapper.statCommit("FileUpload", "uploadFailReason", dimensionName, dimensionValue, measureName, values);
            }
        }
    }

    /**
     * Unconditional form of the devNull report, for callers without a File.
     */
    public void pointDevNull() {
        String[] values = {"0", "0", "0", "1", "0", "0"};
        AppMonitorWrapper.statCommit("FileUpload", "uploadFailReason", dimensionName, dimensionValue, measureName, values);
    }

    public void pointToken() {
        String[] values = {"0", "0", "1", "0", "0", "0"};
        AppMonitorWrapper.statCommit("FileUpload", "uploadFailReason", dimensionName, dimensionValue, measureName, values);
    }

    public void pointSSL(String mesg) {
        if (!TextUtils.isEmpty(mesg)) {
            // A reset connection is recorded in slot 5, the handshake measure.
            if (mesg.contains("Connection reset by peer")) {
                String[] values = {"0", "0", "0", "0", "0", "1"};
                AppMonitorWrapper.statCommit("FileUpload", "uploadFailReason", dimensionName, dimensionValue, measureName, values);
            }
        }
    }

    public void pointDNS(String mesg) {
        if (!TextUtils.isEmpty(mesg)) {
            // The match text ends in a space, so the message must continue after "hostname" for
            // the DNS slot to be set.
            if (mesg.contains("No address associated with hostname ")) {
                String[] values = {"0", "1", "0", "0", "0", "0"};
                AppMonitorWrapper.statCommit("FileUpload", "uploadFailReason", dimensionName, dimensionValue, measureName, values);
            }
        }
    }

    /**
     * Needs a non-null exception whose message is non-empty and contains ENOSPC; anything else
     * sends nothing.
     */
    public void pointENOSPC(Exception mesg) {
        if (mesg != null && !TextUtils.isEmpty(mesg.getMessage())) {
            if (mesg.getMessage().contains("ENOSPC")) {
                String[] values = {"1", "0", "0", "0", "0", "0"};
                AppMonitorWrapper.statCommit("FileUpload", "uploadFailReason", dimensionName, dimensionValue, measureName, values);
            }
        }
    }

    public void pointENOTDIR() {
        String[] values = {"0", "0", "0", "0", "1", "0"};
        AppMonitorWrapper.statCommit("FileUpload", "uploadFailReason", dimensionName, dimensionValue, measureName, values);
    }

    public void pointUploadCount() {
        AppMonitorWrapper.counterCommit("FileUpload", "uploadTime", 1.0);
    }
    
    public void pointUploadSuccess() {
        AppMonitorWrapper.alarmCommitSuccess("FileUpload", "uploadSuccessRatio");
    }
    
    /**
     * The same one-element array serves as both dimension names and dimension values; size and
     * time are sent as decimal strings.
     */
    public void pointUploadTotaltime(long size,long totaltime) {
        String[] dimensionVlue = new String[]{"UploadTotal"};
        String[] measureNames =  new String[]{"fileSize", "totalTime"};
        String[] measureValue = new String[]{size+"", totaltime+""};
        AppMonitorWrapper.statCommit("FileUpload", "uploadTotalTime", dimensionVlue, dimensionVlue,measureNames, measureValue);
    }
    
    /**
     * Sends one row per segment: the cost time, the second argument as segmentSize, the isLast
     * flag and the file id, all as strings.
     */
    public void pointUploadSegmentTime(long costime,long totaltime,String isLast,String fileId) {
        String[] dimensionVlue = new String[]{"Upload"};
        String[] dimensionValues = new String[]{"upload"};
        String[] measureNames =  new String[]{"uploadCostTime", "segmentSize", "isLast", "fileId"};
        String[] measureValue = new String[]{costime+"", totaltime+"", isLast, fileId};
        AppMonitorWrapper.statCommit("FileUpload", "uploadCostTime", dimensionVlue, dimensionValues,measureNames, measureValue);
    }
}
