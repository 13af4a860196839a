/*
 * Builds the retry policy for each upload request.
 */
package app.core;

import com.alibaba.sharkupload.core.UploadRequest;

/**
 * 重传策略对象的工厂
 */
public interface IUploadRetryPolicyFactory {
    String TAG = "IUploaderRetryPolicyFac";

    UploadRetryPolicy generate(UploadRequest uploadRequest);
}
