/*
 * Keeps upload settings as properties of a NetworkRequest: file path, an extra object and a file
 * key that is computed once and then stored.
 */
package com.alibaba.sharkupload.core;

import android.text.TextUtils;

import com.alibaba.anynetwork.NetworkRequest;
import com.alibaba.sharkupload.core.exception.UploadException;

import java.io.File;

import app.core.FileKey;
import app.core.Md5Utils;

/**
 * 上传请求封装
 */
public class UploadRequest extends NetworkRequest {

    public static final String FILEKEY = "filekey";
    public static final String FILEPATH = "filepath";
    public static final String EXTRA = "extra";

    /**
     * On the first call, builds the key from server URL, absolute path and the MD5 of the whole
     * file, then stores it so later calls skip the hashing. It throws 65441 if the file is
     * missing, the server URL is empty or the MD5 is empty.
     */
    public FileKey getFileKey() {
        FileKey fileKey = (FileKey) getProperty(FILEKEY);
        if (fileKey == null) {
            File file = new File(getFilePath());
            String serverURL = getUploadServerUrl();
            if (file == null || !file.exists() || TextUtils.isEmpty(serverURL)) {
                throw UploadException.generateAndHandleExceptionByCode(65441);
            }
            String fileMD5 = Md5Utils.getMd5(file);
            if (TextUtils.isEmpty(fileMD5)) {
                throw UploadException.generateAndHandleExceptionByCode(65441);
            }
            fileKey = new FileKey(serverURL, file.getAbsolutePath(), fileMD5);
            setFileKey(fileKey);
        }
        return fileKey;
    }

    public UploadRequest setFileKey(FileKey fileKey) {
        setProperty(FILEKEY, fileKey);
        return this;
    }

    public UploadRequest setFilePath(String filePath) {
        setProperty(FILEPATH, filePath);
        return this;
    }

    public String getFilePath() {
        return (String) getProperty(FILEPATH);
    }

    public Object getUploadExtra() {
        return getProperty(EXTRA);
    }

    public UploadRequest setUploadExtra(Object extra) {
        setProperty(EXTRA, extra);
        return this;
    }

}
