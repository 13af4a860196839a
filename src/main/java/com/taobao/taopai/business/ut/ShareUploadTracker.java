/*
 * Reports the stages of sharing a video (video upload, cover upload and publish) as UT custom hits
 * and failure records. Each begin method stores a start time on the ShareVideoInfo. The matching
 * succeed or failed method subtracts that time to report elapsedTime, so begin must run first on
 * the same object. Every share hit carries the info's urlParams plus a fixed set of identifying
 * fields. Failures are also passed through sendError to commitFailure.
 */
package com.taobao.taopai.business.ut;

import com.taobao.taopai.business.module.upload.UploaderTaskException;
import com.taobao.taopai.business.share.model.ShareVideoInfo;
import com.ut.mini.UTHitBuilders;

import java.util.Map;
import java.util.concurrent.CancellationException;

public class ShareUploadTracker extends TaopaiPageTracker {

    public static final ShareUploadTracker TRACKER = new ShareUploadTracker();

    public static final String PUBLISH_MODE_MATERIAL = "MaterialSave";
    public static final String PUBLISH_MODE_ADD_VIDEO = "AddVideo";
    public static final String PUBLISH_MODE_BIND_GOODS = "BindGoods";
    public static final String PUBLISH_MODE_WEITAO = "Weitao";

    /**
     * The urlParams entries are set first and the fixed keys after them, so a URL parameter
     * sharing a name such as videoId or session is set again with the field's value.
     */
    private UTHitBuilders.UTHitBuilder newShareBuilder(String name_api, ShareVideoInfo videoInfo) {
        UTHitBuilders.UTHitBuilder builder = newCustomHit(name_api);
        if (videoInfo.urlParams != null) {
            for (Map.Entry<String, String> entry : videoInfo.urlParams.entrySet()) {
                builder.setProperty(entry.getKey(), entry.getValue());
            }
        }
        return builder.setProperty("videoId", videoInfo.videoId)
                .setProperty("fileId", videoInfo.fileId)
                .setProperty("srcScene", videoInfo.srcScene)
                .setProperty("templateId", videoInfo.templateId)
                .setProperty("itemId", videoInfo.itemIds)
                .setProperty("bizScene", videoInfo.bizScene)
                .setProperty("bizCode", videoInfo.mUploadVideoBizCode)
                .setProperty("bizType", videoInfo.mBizType)
                .setProperty("session", videoInfo.session);
    }

    private void sendShare(String name_api, ShareVideoInfo videoInfo) {
        send(newShareBuilder(name_api, videoInfo));
    }

    /**
     * Adds elapsedTime in milliseconds as a string, plus errorMsg when error is non-null. For
     * example, a start of 1000 and a current time of 1350 give elapsedTime 350.
     */
    private void sendShareEvent(String eventName, ShareVideoInfo videoInfo, Throwable error, long elapsedTimeMills) {
        UTHitBuilders.UTHitBuilder builder = newShareBuilder(eventName, videoInfo);
        builder.setProperty("elapsedTime", elapsedTimeMills + "");
        if (error != null) {
            builder.setProperty("errorMsg", error.getMessage());
        }
        send(builder);
    }

    public void reportVideoUploadBegin(ShareVideoInfo videoInfo) {
        // This is the start time that both the video succeed hit and the video failed hit subtract
        // from.
        videoInfo.videoUploadStartTime = elapsedRealtime();
        sendShare("upload_video-begin", videoInfo);
    }

    public void reportVideoUploadSucceed(ShareVideoInfo videoInfo) {
        sendShareEvent("upload_video-succeed", videoInfo, null, elapsedRealtime() - videoInfo.videoUploadStartTime);
    }

    public void reportVideoUploadFailed(ShareVideoInfo videoInfo, Throwable error) {
        sendShareEvent("upload_video-failed", videoInfo, error, elapsedRealtime() - videoInfo.videoUploadStartTime);
        // The publish mode is empty here, so the committed message is " : " followed by the error
        // text.
        sendError("Video_Upload", error, "");
    }

    public void reportCoverUploadBegin(ShareVideoInfo videoInfo) {
        videoInfo.posterUploadStartTime = elapsedRealtime();
        sendShare("upload_cover-begin", videoInfo);
    }

    public void reportCoverUploadSucceed(ShareVideoInfo videoInfo) {
        sendShareEvent("upload_cover-succeed", videoInfo, null, elapsedRealtime() - videoInfo.posterUploadStartTime);
    }

    public void reportCoverUploadFailed(ShareVideoInfo videoInfo, Throwable error, String publish_mode) {
        sendShareEvent("upload_cover-failed", videoInfo, error, elapsedRealtime() - videoInfo.posterUploadStartTime);
        // Cover failures are committed under the Image_Publish module.
        sendError("Image_Publish", error, "");
    }

    public void reportPublishBegin(ShareVideoInfo videoInfo, String publish_mode) {
        // This is the start time shared by the publish-succeed and publish-failed hits.
        videoInfo.publishStartTime = elapsedRealtime();
        sendShare("publish-begin", videoInfo);
    }

    public void reportPublishSucceed(ShareVideoInfo videoInfo, String publish_mode) {
        sendShareEvent("publish-succeed", videoInfo, null, elapsedRealtime() - videoInfo.publishStartTime);
    }

    public void reportPublishFailed(ShareVideoInfo videoInfo, String publish_mode, Throwable error) {
        sendShareEvent("publish-failed", videoInfo, error, elapsedRealtime() - videoInfo.publishStartTime);
        // Publish failures pass their mode into the message. For example, mode Weitao and error
        // text timeout give "Weitao : timeout".
        sendError("Publish", error, publish_mode);
    }

    /**
     * Image upload outcomes use sendEvent, so these hits carry no ShareVideoInfo fields and no
     * elapsedTime.
     */
    public void reportImageUploadSucceed(String publish_mode) {
        sendEvent("image_upload-succeed");
    }

    public void reportImageUploadFailed(Throwable error, String publish_mode) {
        sendEvent("image_upload-failed");
        sendError("Image_Upload", error, "");
    }

    /**
     * Maps the error to a code and message for commitFailure. Uploader task errors and any other
     * errors get code 3 and "mode : detail", while cancellation gets code 0 and onCancel. A null
     * error fails every instanceof test and reaches the last branch, which calls getMessage on it,
     * so callers must pass a non-null error.
     */
    private void sendError(String module, Throwable error, String publish_mode) {
        String errorCode = "";
        String message;
        if (error instanceof UploaderTaskException) {
            errorCode = "3";
            message = publish_mode + " : " + ((UploaderTaskException) error).error.c;
        }
        else if (error instanceof CancellationException) {
            errorCode = "0";
            message = "onCancel";
        }
        else {
            errorCode = "3";
            message = publish_mode + " : " + error.getMessage();
        }
        commitFailure(module, "", errorCode, message);
    }
}
