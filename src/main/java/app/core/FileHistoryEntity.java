/*
 * Plain mutable record of one file's upload progress: its MD5, local path, target server, upload
 * result, total and uploaded sizes, last finished segment index (starting at -1), elapsed time and
 * retry count; UploadRecord extends it and converts to and from it.
 */
package app.core;

public class FileHistoryEntity {
    /** 记录id */
    public int id;
    /**文件的MD5 */
    public String fileMD5;
    /**文件在硬盘中完整路径 */
    public String fileFullPath;
    /**文件上传到的服务端地址 */
    public String uploadServerUrl;
    /**文件上传成功的返回结果 */
    public String uploadResult;
    /**文件大小 */
    public long fileSize;
    /**已经上传的文件大小 */
    public long uploadedSize;
    /**最后一个被上传的分片 */
    public int lastUploadIndex = -1;
    /** 文件上传消耗的时间 */
    public float costTime;
    /** 文件上传重试的总次数 */
    public int totalRetryCount;
    /** 上一次更新的时候 */
    public long lastUpdateTime;

    @Override
    public String toString() {
        // Fields print in declaration order, but fileFullPath and uploadServerUrl appear under the
        // shorter labels filePath and serverUrl.
        return "FileHistoryEntity{" +
                "id=" + id +
                ", fileMD5='" + fileMD5 + '\'' +
                ", filePath='" + fileFullPath + '\'' +
                ", serverUrl='" + uploadServerUrl + '\'' +
                ", uploadResult='" + uploadResult + '\'' +
                ", fileSize=" + fileSize +
                ", uploadedSize=" + uploadedSize +
                ", lastUploadIndex=" + lastUploadIndex +
                ", costTime=" + costTime +
                ", totalRetryCount=" + totalRetryCount +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }
}
