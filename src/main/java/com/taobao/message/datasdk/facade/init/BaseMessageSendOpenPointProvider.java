/*
 * Prepares outgoing chat messages and uploads their media before the remote send. prepareMsg
 * stamps each message with a sender and a messageSource ext entry. processBeforeSendRemote then
 * hands each image, audio or video message to an upload method, which reports back through one
 * shared inner callback with progress, finished or failed SendMessageProgress objects built by the
 * callback helpers. The inner callback counts final results, and once every message has one it
 * gives the outer callback the success list, then the failed list, then onComplete. Which route a
 * video upload takes, and how its URL is stored, depends on whether the constructor found an
 * identifier-specific file sync provider.
 */
package com.taobao.message.datasdk.facade.init;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.AccountUtils;
import com.taobao.message.account.IAccount;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewAudioMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewVideoMsgBody;
import com.taobao.message.datasdk.facade.openpoint.impl.FileSyncOpenPointHelper;
import com.taobao.message.datasdk.facade.util.VideoUploadGrayer;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.FileSyncProvider;
import com.taobao.message.kit.provider.listener.FileUpdateListener;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.media.FullLinkReporter;

/**
 * Description : Implements of IMessageSendOpenPointProvider
 */
public class BaseMessageSendOpenPointProvider implements IMessageSendOpenPointProvider {
    private static final String TAG = "BaseMessageSendOpenPointProvider";
    /**
     * Host prefix that replaces the scheme and host of an uploaded video URL when only the
     * fallback provider is in use; see handleVideoMessageUploadVideo.
     */
    private static final String CDN_VIDEO_PRE = "https://amp-message.alicdn.com";
    /**
     * Module name passed to every success and failure report for media uploads.
     */
    private static final String MODULE = "imMsgSendMedia";
    /**
     * Account key: it resolves the user id, the account used in prepareMsg and the provider, and
     * it is passed along with every upload.
     */
    private String identifier;
    /**
     * Passed to the provider lookup and, as a dimension, to each monitor and full-link report.
     */
    private String type;
    private String userId;

    /**
     * Uploader for all media. It may still be null after the constructor if neither lookup returns
     * one, and then processBeforeSendRemote does nothing.
     */
    private FileSyncProvider fileSyncProvider;

    /**
     * True only when the identifier/type-specific provider was found; the early return in the
     * fallback branch leaves it false. When false, video may use the combined V2 upload, and
     * uploaded video URLs are rewritten onto CDN_VIDEO_PRE.
     */
    private boolean hasFileSyncProvider;

    public BaseMessageSendOpenPointProvider(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
        userId = AccountUtils.getUserId(identifier);
        fileSyncProvider = FileSyncOpenPointHelper.getFileSyncProvider(identifier, type);
        if (fileSyncProvider == null) {
            // fall back to the globally configured provider
            fileSyncProvider = ConfigManager.getInstance().getFileSyncProvider();
            return;
        }
        hasFileSyncProvider = true;
    }

    /**
     * Fills in defaults on each message in place and reports synchronously. A missing sender
     * becomes the current account's target type and user id, and a missing ext map is created. Ext
     * key messageSource is set to 2, overwriting any earlier value. The same list goes to onData,
     * followed by onComplete, and the method returns true.
     */
    @Override
    public boolean prepareMsg(List<Message> messageList, DataCallback<List<Message>> callback) {
        for (Message message : messageList) {
            // The account is looked up for each message but is only used when the sender is
            // missing.
            IAccount account = AccountContainer.getInstance().getAccount(identifier);
            //fix sender = null
            if (message.getSender() == null) {
                message.setSender(Target.obtain(String.valueOf(account.getTargetType()), String.valueOf(account.getUserId())));
            }
            if (message.getExt() == null) {
                message.setExt(new HashMap<String, Object>());
            }
            message.getExt().put("messageSource", 2);
        }
        callback.onData(messageList);
        callback.onComplete();
        return true;
    }

    /**
     * Starts media uploads for the whole batch and returns at once; results arrive later through
     * callback. Returns false without touching callback when there is no provider or the list is
     * empty.
     */
    @Override
    public boolean processBeforeSendRemote(final List<Message> messagesList, final DataCallback<List<SendMessageProgress>> callback) {
        if (fileSyncProvider == null || CollectionUtil.isEmpty(messagesList)){
            return false;
        }
        // Counts messages that have reached a final result; progress updates are not counted.
        // Comparing it with the list size decides when the batch is done.
        final AtomicInteger finishCount = new AtomicInteger(0);
        // Synchronized because upload listeners may add results from threads other than the
        // caller's.
        final List<SendMessageProgress> successSendData = Collections.synchronizedList(new ArrayList<SendMessageProgress>());
        final List<SendMessageProgress> failedSendData = Collections.synchronizedList(new ArrayList<SendMessageProgress>());
        DataCallback innerCallback = new DataCallback<SendMessageProgress>() {
            @Override
            public void onData(SendMessageProgress sendMessageProgress) {
                // 11: in progress, 13: failed
                if (sendMessageProgress.getSendStatus() == 11){
                    // Progress is forwarded at once, one message at a time, and does not count
                    // toward completion.
                    if (callback != null){
                        callback.onData(Collections.singletonList(sendMessageProgress));
                    }
                    return;
                }else if (sendMessageProgress.getSendStatus() == 13){
                    failedSendData.add(sendMessageProgress);
                    MessageLog.e(TAG, "processBeforeSendRemote failed, originData = " + (sendMessageProgress.getMessage() != null? JSON.toJSONString(sendMessageProgress.getMessage().getOriginalData()):"null"));
                } else {
                    // Any status other than 11 or 13, including the 0 set by callbackFinished,
                    // counts as success.
                    successSendData.add(sendMessageProgress);
                    MessageLog.e(TAG, "processBeforeSendRemote success, originData = " + (sendMessageProgress.getMessage() != null?JSON.toJSONString(sendMessageProgress.getMessage().getOriginalData()):"null"));
                }
                // Example: three messages, one text and two images. The text is counted in the
                // loop below (count 1), and each image's final result brings the count to 2 and
                // then 3. At 3 the outer callback gets the success list, then the failed list
                // (possibly empty), then onComplete.
                if (finishCount.incrementAndGet() == messagesList.size()) {
                    if (callback != null) {
                        callback.onData(successSendData);
                        callback.onData(failedSendData);
                        callback.onComplete();
                    }
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(String s, String s1, Object o) {

            }
        };
        // Message types without media skip the upload and are recorded as finished directly in the
        // default branch.
        for (Message localMsg : messagesList) {
            // 102: image, 104: audio, 105: video
            switch (localMsg.getMsgType()){
                case 102:
                    sendImageMessage(localMsg, innerCallback);
                    break;
                case 104:
                    sendAudioMessage(localMsg, innerCallback);
                    break;
                case 105:
                    sendVideoMessage(localMsg, innerCallback);
                    break;
                default:
                    // Built the same way as callbackFinished, but added straight to the success
                    // list without going through innerCallback and its logging, so the completion
                    // check is repeated here. If the last outstanding message is non-media,
                    // completion fires from this loop on the caller's thread.
                    SendMessageProgress progress = new SendMessageProgress();
                    progress.setMessage(localMsg);
                    progress.setSendStatus(0);
                    progress.setProgress(100);
                    successSendData.add(progress);
                    if (finishCount.incrementAndGet() == messagesList.size()) {
                        if (callback != null) {
                            callback.onData(successSendData);
                            callback.onData(failedSendData);
                            callback.onComplete();
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Uploads a video message by one of two routes. With only the fallback provider and the V2
     * switch on, one combined upload sends the video file with the local cover path in the params.
     * Otherwise the cover image is uploaded first, unless the body already has a pic, and then
     * handleVideoMessageUploadVideo uploads the video.
     */
    private void sendVideoMessage(final Message message, final DataCallback<SendMessageProgress> callback){
        final NewVideoMsgBody videoMsgBody = new NewVideoMsgBody(message.getOriginalData(), message.getLocalExt());
        if (!hasFileSyncProvider && VideoUploadGrayer.useVideoUploadV2()) {
            final String picPath = videoMsgBody.getLocalPicPath();
            final String videoPath = videoMsgBody.getLocalVideoPath();
            // A missing local cover fails the message even on the combined route; an empty video
            // path is not checked here and is passed to the provider as is.
            if (TextUtils.isEmpty(picPath)) {
                callbackFailed(message, callback);
                return;
            }
            Map<String, Object> sendParams = new HashMap<>();
            sendParams.put("message", message);
            sendParams.put("localPic", picPath);
            fileSyncProvider.uploadFile(FileSyncProvider.FileUploadType.UPLOAD_TYPE_IMAGE_AND_VIDEO, videoPath, new FileUpdateListenerWrapper(new FileUpdateListener() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    MessageLog.e(TAG, " video  error " + errorCode + " " + errorMsg);
                    callbackFailed(message, callback);
                    ConfigManager.getInstance().getMonitorAdapter().commitFail(MODULE, "video", type, errorCode, errorMsg);
                    FullLinkReporter.reportError(MODULE, type, userId, "video", errorCode, errorMsg, null);
                }

                @Override
                public void onProgress(final int progress) {
                    callbackProgress(message, progress, callback);
                }

                @Override
                public void onFinish(String url, Map<String, Object> map) {
                    // The combined upload returns the video URL, plus the cover URL under pic and
                    // a videoId in the result map; values that are not Strings are ignored. The
                    // URL is stored unchanged here, unlike the CDN rewrite on the separate video
                    // route.
                    try {
                        videoMsgBody.setUrl(url);

                        if(map.get("pic") instanceof String) {
                            videoMsgBody.setPic((String) map.get("pic"));
                        }

                        if(map.get("videoId") instanceof String) {
                            videoMsgBody.setVideoId((String) map.get("videoId"));
                        }

                        // Success needs a parseable URL with a non-empty path. Otherwise, or on
                        // MalformedURLException, the message fails with code -5001.
                        URL videoURL = new URL(url);
                        if (!TextUtils.isEmpty(videoURL.getPath())) {
                            callbackFinished(message, callback);
                            ConfigManager.getInstance().getMonitorAdapter().commitSuccess(MODULE, "video", type);
                            return;
                        }
                    } catch (MalformedURLException e) {
                        //log it
                        e.printStackTrace();
                    }
                    callbackFailed(message, callback);
                    ConfigManager.getInstance().getMonitorAdapter().commitFail(MODULE, "video", type, "-5001", "url is null ");
                }
            }), sendParams, identifier);
        } else {
            final String picPath = videoMsgBody.getLocalPicPath();
            // An existing remote cover skips the image upload and goes straight to the video step.
            if (!TextUtils.isEmpty(videoMsgBody.getPic())) {
                handleVideoMessageUploadVideo(message, callback);
            }else{
                if (TextUtils.isEmpty(picPath)){
                    callbackFailed(message, callback);
                    return;
                }
                Map<String, Object> sendParams = new HashMap<>();
                sendParams.put("message", message);
                fileSyncProvider.uploadFile(FileSyncProvider.FileUploadType.UPLOAD_TYPE_IMAGE, picPath, new FileUpdateListenerWrapper(new FileUpdateListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        MessageLog.e(TAG, " video-image  error " + errorCode + " " + errorMsg);
                        callbackFailed(message, callback);
                        ConfigManager.getInstance().getMonitorAdapter().commitFail(MODULE, "video", type, errorCode, errorMsg);
                        FullLinkReporter.reportError(MODULE, type, userId, "video", errorCode, errorMsg, null);
                    }

                    @Override
                    public void onFinish(String url, Map<String, Object> map) {
                        // The uploaded cover URL is stored before the video upload starts. Cover
                        // progress is not reported, so the outer callback sees progress only from
                        // the video upload.
                        videoMsgBody.setPic(url);
                        handleVideoMessageUploadVideo(message, callback);
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                }), sendParams, identifier);
            }
        }
    }

    /**
     * Uploads the video file itself. A body that already has a remote url finishes at once with no
     * upload, and a missing local video path fails the message. The body is rebuilt from the
     * message's data rather than passed in from sendVideoMessage.
     */
    private void handleVideoMessageUploadVideo(final Message message, final DataCallback<SendMessageProgress> callback) {
        final NewVideoMsgBody videoMsgBody = new NewVideoMsgBody(message.getOriginalData(), message.getLocalExt());
        final String videoPath = videoMsgBody.getLocalVideoPath();
        if (!TextUtils.isEmpty(videoMsgBody.getUrl())){
            callbackFinished(message, callback);
            return;
        }
        if (TextUtils.isEmpty(videoPath)){
            callbackFailed(message, callback);
            return;
        }
        Map<String, Object> sendParams = new HashMap<>();
        sendParams.put("message", message);
        fileSyncProvider.uploadFile(FileSyncProvider.FileUploadType.UPLOAD_TYPE_VIDEO, videoPath, new FileUpdateListenerWrapper(new FileUpdateListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                MessageLog.e(TAG, " video  error " + errorCode + " " + errorMsg);
                callbackFailed(message, callback);
                ConfigManager.getInstance().getMonitorAdapter().commitFail(MODULE, "video", type, errorCode, errorMsg);
                FullLinkReporter.reportError(MODULE, type, userId, "video", errorCode, errorMsg, null);
            }

            @Override
            public void onProgress(final int progress) {
                callbackProgress(message, progress, callback);
            }

            @Override
            public void onFinish(String url, Map<String, Object> map) {
                try {
                    // With the identifier-specific provider the returned URL is stored as is, and
                    // no success monitor event is committed.
                    if(hasFileSyncProvider){
                        videoMsgBody.setUrl(url);
                        callbackFinished(message, callback);
                        return;
                    }
                    URL videoURL = new URL(url);
                    if (!TextUtils.isEmpty(videoURL.getPath())) {
                        // Only the path of the returned URL is kept. A result whose path is
                        // /v/1.mp4 is stored as CDN_VIDEO_PRE followed by /v/1.mp4, so the
                        // original host and any query string are dropped.
                        videoMsgBody.setUrl(CDN_VIDEO_PRE + videoURL.getPath());
                        callbackFinished(message, callback);
                        ConfigManager.getInstance().getMonitorAdapter().commitSuccess(MODULE, "video", type);
                        return;
                    }
                } catch (MalformedURLException e) {
                    //log it
                    e.printStackTrace();
                }
                // Reached when the URL has an empty path or does not parse.
                callbackFailed(message, callback);
                ConfigManager.getInstance().getMonitorAdapter().commitFail(MODULE, "video", type, "-5001", "url is null ");
            }
        }), sendParams, identifier);
    }

    /**
     * Uploads the audio file unless the body already holds a remote url; a missing local path
     * fails the message without an upload. The returned URL is stored without any checks.
     */
    private void sendAudioMessage(final Message message, final DataCallback<SendMessageProgress> callback){
        final NewAudioMsgBody audioMsgBody = new NewAudioMsgBody(message.getOriginalData(), message.getLocalExt());
        final String audioLocalPath = audioMsgBody.getAudioLocalPath();
        if (!TextUtils.isEmpty(audioMsgBody.getUrl())){
            callbackFinished(message, callback);
            return;
        }
        if (TextUtils.isEmpty(audioLocalPath)){
            callbackFailed(message, callback);
            return;
        }
        Map<String, Object> sendParams = new HashMap<>();
        sendParams.put("message", message);
        fileSyncProvider.uploadFile(FileSyncProvider.FileUploadType.UPLOAD_TYPE_AUDIO, audioLocalPath, new FileUpdateListenerWrapper(new FileUpdateListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                MessageLog.e(TAG, " audio  error " + errorCode + " " + errorMsg);
                callbackFailed(message, callback);
                ConfigManager.getInstance().getMonitorAdapter().commitFail(MODULE, "audio", type, errorCode, errorMsg);
                FullLinkReporter.reportError(MODULE, type, userId, "audio", errorCode, errorMsg, null);
            }

            @Override
            public void onProgress(final int progress) {
                callbackProgress(message, progress, callback);
            }

            @Override
            public void onFinish(String url, Map<String, Object> map) {
                audioMsgBody.setUrl(url);
                callbackFinished(message, callback);
                ConfigManager.getInstance().getMonitorAdapter().commitSuccess(MODULE, "audio", type);
            }
        }), sendParams, identifier);
    }

    /**
     * Same flow as sendAudioMessage, for images. An existing remote url finishes at once, an empty
     * local path fails, and the uploaded URL is stored unchanged before success is reported.
     */
    private void sendImageMessage(final Message message, final DataCallback<SendMessageProgress> callback){
        final NewImageMsgBody imageMsgBody = new NewImageMsgBody(message.getOriginalData(), message.getLocalExt());
        final String localUrl = imageMsgBody.getLocalUrl();
        if (!TextUtils.isEmpty(imageMsgBody.getUrl())){
            callbackFinished(message, callback);
            return;
        }
        if (TextUtils.isEmpty(localUrl)){
            callbackFailed(message, callback);
            return;
        }
        Map<String, Object> sendParams = new HashMap<>();
        sendParams.put("message", message);
        fileSyncProvider.uploadFile(FileSyncProvider.FileUploadType.UPLOAD_TYPE_IMAGE, localUrl, new FileUpdateListenerWrapper(new FileUpdateListener() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                MessageLog.e(TAG, " image  error " + errorCode + " " + errorMsg);
                callbackFailed(message, callback);
                ConfigManager.getInstance().getMonitorAdapter().commitFail(MODULE, "image", type, errorCode, errorMsg);
                FullLinkReporter.reportError(MODULE, type, userId, "image", errorCode, errorMsg, null);
            }

            @Override
            public void onProgress(final int progress) {
                callbackProgress(message, progress, callback);
            }

            @Override
            public void onFinish(String url, Map<String, Object> map) {
                imageMsgBody.setUrl(url);
                callbackFinished(message, callback);
                ConfigManager.getInstance().getMonitorAdapter().commitSuccess(MODULE, "image", type);
            }
        }), sendParams, identifier);
    }

    /**
     * Final failure result: status 13 with progress -1. innerCallback puts it in the failed list
     * and counts it toward completion.
     */
    private void callbackFailed(Message message, DataCallback<SendMessageProgress> callback){
        SendMessageProgress progress = new SendMessageProgress();
        progress.setMessage(message);
        progress.setSendStatus(13);
        progress.setProgress(-1);
        callback.onData(progress);
    }

    /**
     * Final success result: status 0 with progress 100, which innerCallback counts as success.
     */
    private void callbackFinished(Message message, DataCallback<SendMessageProgress> callback){
        SendMessageProgress progress = new SendMessageProgress();
        progress.setMessage(message);
        progress.setSendStatus(0);
        progress.setProgress(100);
        callback.onData(progress);
    }

    /**
     * Intermediate result with status 11. innerCallback forwards it to the outer callback at once
     * and does not count it.
     */
    private void callbackProgress(Message message, int progreess, DataCallback<SendMessageProgress> callback){
        SendMessageProgress progress = new SendMessageProgress();
        progress.setMessage(message);
        progress.setSendStatus(11);
        progress.setProgress(progreess);
        callback.onData(progress);
    }

    /**
     * Wrapper that stops forwarding progress once the upload has finished or failed
     */
    public static class FileUpdateListenerWrapper implements FileUpdateListener{

        /**
         * Set by onError or onFinish. It is volatile so that a progress event on another thread
         * sees it and is dropped.
         */
        private volatile boolean hasFinish = false;
        private FileUpdateListener fileUpdateListener;

        public FileUpdateListenerWrapper(FileUpdateListener fileUpdateListener) {
            this.fileUpdateListener = fileUpdateListener;
        }

        /**
         * Marks the upload done before forwarding, so no later progress reaches the wrapped
         * listener after a failure.
         */
        @Override
        public void onError(String s, String s1) {
            hasFinish = true;
            fileUpdateListener.onError(s, s1);
        }

        @Override
        public void onProgress(int progress) {
            if (!hasFinish){
                fileUpdateListener.onProgress(progress);
            }
        }

        /**
         * Sends a final progress of 100 before onFinish, so listeners that report progress emit a
         * 100 step (status 11) ahead of the finished result. Progress arriving after this call is
         * dropped.
         */
        @Override
        public void onFinish(String s, Map<String, Object> map) {
            hasFinish = true;
            fileUpdateListener.onProgress(100);
            fileUpdateListener.onFinish(s, map);
        }
    }
}
