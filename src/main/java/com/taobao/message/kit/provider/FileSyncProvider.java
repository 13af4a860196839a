/*
 * Declares uploading a file of a FileUploadType and downloading from a remote to a local path,
 * with outcomes reported through the given listener rather than a return value.
 */
package com.taobao.message.kit.provider;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.provider.listener.FileDownloadListener;
import com.taobao.message.kit.provider.listener.FileUpdateListener;

/**
 * 文件发送
 *
 */
public interface FileSyncProvider {
    void uploadFile(FileUploadType fileUploadType, String filePath, FileUpdateListener listener);

    void downloadFile(String remotePath, String localPath, FileDownloadListener listener);

    enum FileUploadType {
        UPLOAD_TYPE_VIDEO,
        UPLOAD_TYPE_IMAGE,
        UPLOAD_TYPE_DEBUG;

        public static transient volatile IpChange $ipChange;
    }
}
