/*
 * Describes one message attachment. Its local path, remote URL, MIME type, file size and upload
 * and download states live as entries in the ext map under the Field key names, read and written
 * through ValueUtil. Raw bytes and the two progress counters are plain fields. Each accessor first
 * checks the static $ipChange hook; when it is set, the call goes to ipc$dispatch with a
 * descriptor string, primitive arguments are boxed and results are unboxed through Number. Because
 * ext is the store, anything that replaces or copies that map carries these attributes with it.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.ValueUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Attachment implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * Marked serialize=false, so fastjson leaves downloadProgress and rawData out of JSON output;
     * uploadProgress has no such mark and is written.
     */
    @JSONField(serialize = false)
    private int downloadProgress;
    /**
     * Backing store for the map-held attributes; it starts as an empty HashMap, so setters work on
     * a fresh instance.
     */
    private Map ext = new HashMap();
    @JSONField(serialize = false)
    private byte[] rawData;
    private int uploadProgress;

    /**
     * DownloadState and UploadState add no members; they reuse the TaskState codes so each kind of
     * state can be named through its own type.
     */
    public interface DownloadState extends com.taobao.message.extmodel.message.msgbody.Attachment.TaskState {
    }

    /**
     * Key strings used inside ext. The accessors below spell the same strings as literals instead
     * of referencing these constants, so changing a value here leaves the accessors unchanged.
     */
    public interface Field {
        public static final String DOWNLOAD_STATE = "downloadState";
        public static final String FILE_SIZE = "fileSize";
        public static final String LOCAL_PATH = "localPath";
        public static final String MIME_TYPE = "mimeType";
        public static final String REMOTE_URL = "remoteUrl";
        public static final String UPLOAD_STATE = "uploadState";
    }

    /**
     * Lifecycle codes are INIT 0, DOING 1, SUCCESS 2 and FAIL 3. The state setters store any int
     * without checking, so values outside this set are kept as given.
     */
    public interface TaskState {
        public static final int DOING = 1;
        public static final int FAIL = 3;
        public static final int INIT = 0;
        public static final int SUCCESS = 2;
    }

    public interface UploadState extends com.taobao.message.extmodel.message.msgbody.Attachment.TaskState {
    }

    public byte[] getRawData() {
        IpChange change = $ipChange;
        return change != null ? (byte[]) change.ipc$dispatch("getRawData.()[B", new Object[]{this})
                : this.rawData;
    }

    /**
     * Reads the localPath entry of ext through ValueUtil; ValueUtil decides what comes back for a
     * missing key or a non-string value.
     */
    public String getLocalPath() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getLocalPath.()Ljava/lang/String;",
                new Object[]{this}) : ValueUtil.getString(this.ext, "localPath");
    }

    public String getRemoteUrl() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getRemoteUrl.()Ljava/lang/String;",
                new Object[]{this}) : ValueUtil.getString(this.ext, "remoteUrl");
    }

    /**
     * The state is stored as an int in ext, so a value set by setDownloadState(2) reads back as 2,
     * the SUCCESS code.
     */
    public int getDownloadState() {
        IpChange change = $ipChange;
        return change != null
                ? ((Number) change.ipc$dispatch("getDownloadState.()I", new Object[]{this})).intValue()
                : ValueUtil.getInteger(this.ext, "downloadState");
    }

    public int getUploadState() {
        IpChange change = $ipChange;
        return change != null
                ? ((Number) change.ipc$dispatch("getUploadState.()I", new Object[]{this})).intValue()
                : ValueUtil.getInteger(this.ext, "uploadState");
    }

    public int getDownloadProgress() {
        IpChange change = $ipChange;
        return change != null
                ? ((Number) change.ipc$dispatch("getDownloadProgress.()I", new Object[]{this})).intValue()
                : this.downloadProgress;
    }

    public int getUploadProgress() {
        IpChange change = $ipChange;
        return change != null
                ? ((Number) change.ipc$dispatch("getUploadProgress.()I", new Object[]{this})).intValue()
                : this.uploadProgress;
    }

    /**
     * Size is held in ext as a long by setFileSize and read back with ValueUtil.getLong.
     */
    public long getFileSize() {
        IpChange change = $ipChange;
        return change != null
                ? ((Number) change.ipc$dispatch("getFileSize.()J", new Object[]{this})).longValue()
                : ValueUtil.getLong(this.ext, "fileSize");
    }

    public String getMimeType() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getMimeType.()Ljava/lang/String;",
                new Object[]{this}) : ValueUtil.getString(this.ext, "mimeType");
    }

    public Map getExt() {
        IpChange change = $ipChange;
        return change != null ? (Map) change.ipc$dispatch("getExt.()Ljava/util/Map;",
                new Object[]{this}) : this.ext;
    }

    public void setRawData(byte[] rawData) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRawData.([B)V", new Object[]{this, rawData});
        } else {
            this.rawData = rawData;
        }
    }

    public void setLocalPath(String localPath) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLocalPath.(Ljava/lang/String;)V", new Object[]{this, localPath});
        } else {
            ValueUtil.putValue(this.ext, "localPath", localPath);
        }
    }

    public void setRemoteUrl(String remoteUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRemoteUrl.(Ljava/lang/String;)V", new Object[]{this, remoteUrl});
        } else {
            ValueUtil.putValue(this.ext, "remoteUrl", remoteUrl);
        }
    }

    public void setDownloadState(int downloadState) {
        IpChange change = $ipChange;
        if (change != null) {
            // Hook arguments must be objects, so the int is boxed before going into the argument
            // array.
            change.ipc$dispatch("setDownloadState.(I)V", new Object[]{this, new Integer(downloadState)});
        } else {
            ValueUtil.putValue(this.ext, "downloadState", downloadState);
        }
    }

    public void setUploadState(int uploadState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUploadState.(I)V", new Object[]{this, new Integer(uploadState)});
        } else {
            ValueUtil.putValue(this.ext, "uploadState", uploadState);
        }
    }

    public void setDownloadProgress(int downloadProgress) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setDownloadProgress.(I)V", new Object[]{this, new Integer(downloadProgress)});
        } else {
            this.downloadProgress = downloadProgress;
        }
    }

    public void setUploadProgress(int uploadProgress) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUploadProgress.(I)V", new Object[]{this, new Integer(uploadProgress)});
        } else {
            this.uploadProgress = uploadProgress;
        }
    }

    public void setFileSize(long fileSize) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFileSize.(J)V", new Object[]{this, new Long(fileSize)});
        } else {
            ValueUtil.putValue(this.ext, "fileSize", fileSize);
        }
    }

    public void setMimeType(String mimeType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMimeType.(Ljava/lang/String;)V", new Object[]{this, mimeType});
        } else {
            ValueUtil.putValue(this.ext, "mimeType", mimeType);
        }
    }

    /**
     * Swaps in the whole map, so attributes set earlier through the setters are dropped unless the
     * new map holds them, and later setters write into this map.
     */
    public void setExt(Map ext) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExt.(Ljava/util/Map;)V", new Object[]{this, ext});
        } else {
            this.ext = ext;
        }
    }
}
