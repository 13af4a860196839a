/*
 * Declares callbacks for the lifecycle events of one request within an upload task. They cover
 * cancel, pause, resume, int progress and completion, failure with a RetryableError, and success
 * with a PartUploader.UploadResult.
 */
package app.core;

import app.core.PartUploader.UploadResult;
import com.alibaba.sharkupload.core.UploadRequest;

public interface StateObserver {
    void onCancel(UploadTask3 uploadTask3, UploadRequest uploadRequest);

    void onComplete(UploadTask3 uploadTask3, UploadRequest uploadRequest);

    void onFailure(UploadTask3 uploadTask3, UploadRequest uploadRequest, RetryableError retryableError);

    void onPause(UploadTask3 uploadTask3, UploadRequest uploadRequest);

    void onProgress(UploadTask3 uploadTask3, UploadRequest uploadRequest, int i);

    void onResume(UploadTask3 uploadTask3, UploadRequest uploadRequest);

    void onSuccess(UploadTask3 uploadTask3, UploadRequest uploadRequest, UploadResult uploadResult);
}
