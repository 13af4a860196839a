/*
 * Identifies an upload by file content and destination: two keys are equal when their MD5 and
 * server URL match, whatever their file paths, which lets it key the record cache in
 * UploadRecordManager.
 */
package app.core;

import android.text.TextUtils;

/**
 * @Description 文件记录的key，通过文件的md5和服务端的地址作为区分
 */
public class FileKey {
    public final String serverUrl;
    public final String filePath;
    public final String fileMD5;

    @Override
    public int hashCode() {
        // Hashing only the MD5 stays consistent with equals, since equal keys always share an MD5;
        // one file sent to two servers gives two keys in one bucket.
        return this.fileMD5.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof FileKey) {
            if (this == obj) {
                return true;
            } else {
                return TextUtils.equals(this.fileMD5, FileKey.class.cast(obj).fileMD5) && TextUtils.equals(this.serverUrl, FileKey.class.cast(obj).serverUrl);
            }
        } else {
            return false;
        }
    }


    public FileKey(String serverUrl, String filePath, String fileMD5) {
        this.serverUrl = serverUrl;
        this.filePath = filePath;
        this.fileMD5 = fileMD5;
    }

    @Override
    public String toString() {
        return "FileKey{" +
                "serverUrl='" + serverUrl + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                '}';
    }
}
