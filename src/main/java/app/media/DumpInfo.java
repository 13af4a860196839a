/*
 * A mutable holder for the four strings that describe one upload: a business type, the local file
 * to send, and the path and file name sent as metadata. Fields start as null and are filled
 * through setters. UploadTask copies them once when it is built, so setter calls made later do not
 * affect an upload that already exists. Each accessor defers to the static $ipChange dispatcher
 * when it is set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class DumpInfo {
    /**
     * When non-null, each getter and setter here forwards to it and does not touch the fields.
     */
    public static transient volatile IpChange $ipChange = null;
    /**
     * The upload task's getBizType returns this value to the uploader.
     */
    private String bizType;
    /**
     * The local file to upload; CoverageDumpTask sets it to the coverage file it has just written.
     */
    private String filePath;
    /**
     * Sent as the "path" metadata entry and kept separate from filePath.
     */
    private String path;
    /**
     * Sent as the "filename" metadata entry; it is stored separately and not derived from
     * filePath.
     */
    private String fileName;

    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.bizType;
        }
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    public void setBizType(String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bizType = bizType;
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, bizType});
        }
    }

    public String getFilePath() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.filePath;
        }
        return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
    }

    public void setFilePath(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.filePath = filePath;
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, filePath});
        }
    }

    public String getPath() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.path;
        }
        return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
    }

    public void setPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.path = path;
        } else {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, path});
        }
    }

    public String getFileName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.fileName;
        }
        return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
    }

    public void setFileName(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.fileName = fileName;
        } else {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, fileName});
        }
    }
}
