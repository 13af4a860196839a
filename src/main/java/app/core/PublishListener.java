/*
 * Callbacks for a publish flow: overall start, success with the video id, or an error with code
 * and message. Separate start, completion and error callbacks cover the cover and video uploads.
 */
package app.core;

/**
 * 发布回调
 */
public interface PublishListener {
    int UPLOAD_FAILED_ERROR_CODE = 1;
    int PUBLISH_ERROR_CODE = 2;

    void onPublishStart();

    void onPublishError(int code, String msg);

    void onPublishSuccess(String videoId);

    void onCoverUploadCompleted(String path, String coverUrl);

    void onVideoUploadCompleted(String path, String videoUrl, String fileId);

    void onCoverUploadError(int code, String msg);

    void onCoverUploadStart(String path);

    void onVideoUploadError(int code, String msg);

    void onVideoUploadStart(String path);
}
