/*
 * Reports one image-upload count and an event carrying the file path, then queues the named file
 * with the shared FileUploadMgr, passing the caller's listener along with the task.
 */
package com.taobao.message.init.upload;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.TBS;

import java.util.Properties;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.b;

public class FileUploadBusiness {
    /**
     * When non-null, uploadFile hands its arguments to this hook and returns without running its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String APP_MONITOR_TAG = "amp";
    public static final String UPLOAD_IMG = "uploadImg";
    private String TAG = "FileUploadBusiness";

    public void uploadFile(String fileName, String filePath, FileUploadBaseListener fileUploadBaseListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("uploadFile.(Ljava/lang/String;Ljava/lang/String;Lmtopsdk/mtop/upload/FileUploadBaseListener;)V", new Object[]{this, fileName, filePath, fileUploadBaseListener});
            return;
        }
        AppMonitor.Counter.commit(APP_MONITOR_TAG, UPLOAD_IMG, 1.0);
        Properties properties = new Properties();
        // Properties is a Hashtable and rejects null values, so a null path is logged as an empty
        // string; the task below still receives the raw value.
        properties.put("filePath", filePath == null ? "" : filePath);
        TBS.Ext.commitEvent(UPLOAD_IMG, properties);

        b fileUploadRequest = new b();
        fileUploadRequest.a(filePath);
        fileUploadRequest.b(fileName);
        FileUploadMgr.getInstance().addTask(fileUploadRequest, fileUploadBaseListener, false);

    }

}
