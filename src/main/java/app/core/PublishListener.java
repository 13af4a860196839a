package app.core;

/**
 * 发布回调
 */
public interface PublishListener {
    /**
     * Constants shared by implementors; the values 1 and 2 must stay distinct.
     */
    int UPLOAD_FAILED_ERROR_CODE = 1;
    int PUBLISH_ERROR_CODE = 2;

    void onStart();

    void onError(int code, String msg);

    void onSuccess(String url);

    void onComplete(String url, String tid);

    void onCompleteWithInfo(String url, String tid, String videoItemInfo);

    void onUploadError(int code, String msg);

    void onUploadSuccess(String url);

    void onPublishError(int code, String msg);

    void onPublishSuccess(String msg);
}
