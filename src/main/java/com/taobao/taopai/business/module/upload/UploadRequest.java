/*
 * Describes one file for the uploader by implementing com.uploader.export.i, which exposes the
 * business type, file path and file type. A request is built either through UploadRequestBuilder
 * or straight from a PublishItem. imageRequestBuilder presets a business type and the jpg file
 * type. videoRequestBuilder presets only mp4, so its business type stays null unless setBizType is
 * called. getMetaInfo returns null.
 */
package com.taobao.taopai.business.module.upload;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.api.publish.PublishItem;

import java.util.Map;

public class UploadRequest implements com.uploader.export.i {
    /**
     * Static hook. When it is non-null, each method that reads it passes a signature string and
     * its arguments to ipc$dispatch and returns that result instead.
     */
    public static transient volatile IpChange $ipChange;
    public static final String FILE_TYPE_IMAGE_JPG = "jpg";
    public static final String FILE_TYPE_VIDEO_MP4 = "mp4";
    /**
     * These equal the progress values UploadEmitter sends on pause (-1) and resume (-2), so
     * progress consumers can compare against them.
     */
    public static final int UPLOADER_PAUSE = -1;
    public static final int UPLOADER_RESUME = -2;
    private final String bizType;
    private final String filePath;
    private final String fileType;
    /**
     * Set only by the PublishItem constructor, and read by no getter here.
     */
    private final String tag;

    /**
     * Mutable builder with public fields. Each setter returns the builder so calls can be chained,
     * and build copies the current field values into a new request.
     */
    public static class UploadRequestBuilder {

        public static transient volatile IpChange $ipChange;
        public String bizType;
        public String filePath;
        public String fileType;

        public UploadRequestBuilder setBizType(String bizType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (UploadRequestBuilder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/taopai/business/module/upload/aa$a;", new Object[]{this, bizType});
            }
            this.bizType = bizType;
            return this;
        }

        public UploadRequestBuilder setFilePath(String filePath) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (UploadRequestBuilder) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/taopai/business/module/upload/aa$a;", new Object[]{this, filePath});
            }
            this.filePath = filePath;
            return this;
        }

        public UploadRequestBuilder setFileType(String fileType) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (UploadRequestBuilder) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/taopai/business/module/upload/aa$a;", new Object[]{this, fileType});
            }
            this.fileType = fileType;
            return this;
        }

        /**
         * Checks nothing, so any field left unset reaches the uploader as null.
         */
        public UploadRequest build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (UploadRequest) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/module/upload/aa;", new Object[]{this});
            }
            return new UploadRequest(this);
        }
    }

    /**
     * Gives both a business type and the jpg file type. The caller still has to set the file path.
     */
    public static UploadRequestBuilder imageRequestBuilder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UploadRequestBuilder) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/business/module/upload/aa$a;", new Object[0]);
        }
        return new UploadRequestBuilder().setBizType("m_tb_svideo_preimg").setFileType("jpg");
    }

    /**
     * Sets only the mp4 file type. The business type and file path must be set by the caller or
     * they stay null.
     */
    public static UploadRequestBuilder videoRequestBuilder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UploadRequestBuilder) ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/business/module/upload/aa$a;", new Object[0]);
        }
        return new UploadRequestBuilder().setFileType(FILE_TYPE_VIDEO_MP4);
    }

    public UploadRequest(UploadRequestBuilder builder) {
        this.bizType = builder.bizType;
        this.filePath = builder.filePath;
        this.fileType = builder.fileType;
        // Requests from the builder never carry a tag.
        this.tag = null;
    }

    /**
     * Maps PublishItem fields by position: the name becomes the business type, the path the file
     * path, the description the file type and the type the tag.
     */
    public UploadRequest(PublishItem publishItem) {
        this.bizType = publishItem.getName();
        this.filePath = publishItem.getPath();
        this.fileType = publishItem.getDescription();
        this.tag = publishItem.getType();
    }

    @Override
    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.bizType;
    }

    @Override
    public String getFilePath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getFilePath.()Ljava/lang/String;", new Object[]{this});
        }
        return this.filePath;
    }

    @Override
    public String getFileType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getFileType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.fileType;
    }

    @Override
    public Map<String, String> getMetaInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getMetaInfo.()Ljava/util/Map;", new Object[]{this});
        }
        // No metadata is sent with any request.
        return null;
    }
}
