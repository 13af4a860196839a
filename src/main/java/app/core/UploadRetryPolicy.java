/*
 * Base class for policies that take a failed segment with its upload info and result and return
 * how long to wait before retrying. Each policy keeps the request it was built for.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import com.alibaba.sharkupload.core.UploadRequest;

/**
 * 这里抽象上传重试的策略
 */
public abstract class UploadRetryPolicy {
    public static transient volatile IpChange $ipChange;
    public UploadRequest uploadRequest;

    public UploadRetryPolicy(UploadRequest uploadRequest) {
        this.uploadRequest = uploadRequest;
    }

    public static final String TAG = "IUploadRetryPolicy";
    /**
     * 立即重试
     */
    public static final int RETRY_NOW = 0;
    public static final int NO_RETRY = -1;

    /**
     * 决定一个分片在失败时的重传间隔
     *
     * @param segment 分片
     * @return 重传前的等待时间, 0表示立即重传
     */
    public abstract long retry(FileSegment segment, PartUploader.UploadInfo uploadInfo, PartUploader.UploadResult uploadResult);
}
