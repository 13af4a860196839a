package com.alibaba.mobileim.message.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.mobileim.channel.http.HttpTokenManager;
import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.channel.itf.mimsc.VideoMsg;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.base.IVideoMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.upload.HttpWanTuTranscodeTokenGetter;
import com.alibaba.mobileim.upload.HttpWanTuWebTokenGetter;
import com.alibaba.mobileim.upload.WantuFileChunkUpload;
import com.alibaba.mobileim.upload.WantuManager;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.config.StorageConfig;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.mobileim.wxlib.utils.WxFileUtil;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.b;

/**
 * <p>
 * 说明: 视频短视频包处理
 */
public class ShortVideoProtocalProcesser {
    /**
     * When non-null, each method that reads this field passes its call to ipc$dispatch with a
     * signature string and its arguments boxed into an Object array, returning or casting that
     * result instead of running its own body; every anonymous callback below declares its own
     * field of the same name and does the same.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 短视频扩展标识
     */
    public static final String TAG_SHORT_VIDEO = "@sv@pub";

    private static String TAG = "ShortVideoProtocalProcesser";
    /**
     * isInited and sMtopUploadEnable cache the class lookup done by isMtopUploadEnabled; after the
     * first call the stored answer is returned without looking up FileUploadMgr again.
     */
    private static boolean isInited = false;
    private static boolean sMtopUploadEnable = false;

    /**
     * wantu sdk init
     */
    public static void wantuSDKInit(Context context) {
        // Delegates the whole set-up to WantuManager.initService with the given context.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("wantuSDKInit.(Landroid/content/Context;)V", new Object[] { context });
        } else {
            WantuManager.initService(context);
        }
    }

    /**
     * 获取网络连通性
     */
    public static boolean isWantuNetConnected() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isWantuNetConnected.()Z", new Object[0])).booleanValue();
        }

        // Returns false whenever Wantu is disabled, whatever the network state; only with Wantu
        // enabled does device connectivity decide the answer.
        if (WantuManager.isWantuEnabled()) {
            return NetworkUtil.isNetworkAvailable();
        }
        return false;
    }

    /**
     * 上传短视频
     */
    public static WantuFileChunkUpload.VideoUploadController uploadShortVideo(final String accountKey, final IVideoMsg message, final IWxCallback callback, final int requestId) {
        // Whenever it returns normally the method hands back a new controller, including after
        // failed validation and on the non-Wantu branch; the same controller goes to both chunk
        // uploads. Checks run in order: account key, message, then content path. Debug builds
        // throw IllegalArgumentException on the first failure; release builds call
        // callback.onError with code 0 and write a warning.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (WantuFileChunkUpload.VideoUploadController) ipChange.ipc$dispatch("uploadShortVideo.(Ljava/lang/String;Lcom/alibaba/mobileim/message/base/IVideoMsg;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;I)Lcom/alibaba/mobileim/upload/WantuFileChunkUpload$VideoUploadController;", new Object[] { accountKey, message, callback, new Integer(requestId) });
        }

        final WantuFileChunkUpload.VideoUploadController videoUploadController = new WantuFileChunkUpload.VideoUploadController();
        if (WantuManager.isWantuEnabled()) {
            if (TextUtils.isEmpty(accountKey)) {
                if (SysUtil.isDebug()) {
                    throw new IllegalArgumentException("egoAccount.getVideoId() is empty.");
                } else {
                    callback.onError(0, "egoAccount.getVideoId() is empty.");
                    WxLog.w(TAG + ".api", "egoAccount.getVideoId() is empty.");
                }

            } else if (message == null) {
                if (SysUtil.isDebug()) {
                    throw new IllegalArgumentException("message is null");
                } else {
                    callback.onError(0, "message is null");
                    WxLog.w(TAG + ".api", "message is null");
                }
            } else if (TextUtils.isEmpty(message.getContent())) {
                if (SysUtil.isDebug()) {
                    throw new IllegalArgumentException("message content is empty");
                } else {
                    callback.onError(0, "message content is empty");
                    WxLog.w(TAG + ".api", "message content is empty");
                }
            } else {
                // Content and preview are local file paths here; both must be non-empty and name
                // existing regular files, otherwise nothing is uploaded, no callback fires, and
                // control falls through to the log line after this block.
                final String msgLocalUrl = message.getContent();
                final String frameImgLocalUrl = message.getPreviewUrl();
                if (!TextUtils.isEmpty(msgLocalUrl) && !TextUtils.isEmpty(frameImgLocalUrl)) {
                    File videoFile = new File(msgLocalUrl);
                    File imgFile = new File(frameImgLocalUrl);
                    if (videoFile.isFile() && imgFile.isFile()) {
                        // Sizes are read once before uploading and captured by both callbacks, so
                        // progress is weighted by bytes; with a 200-byte cover and an 800-byte
                        // video, totalSize is 1000.
                        final long videoSize = videoFile.length();
                        final long imgSize = imgFile.length();
                        final long totalSize = videoSize + imgSize;
                        // Shared result object: the cover callback sets its previewUrl, and the
                        // video callback later adds the content URL and file size before passing
                        // it to callback.onSuccess.
                        final MessageItem retMsg = new MessageItem();


                        // Callback for the second stage, the video upload, which starts only after
                        // the cover has succeeded.
                        WantuFileChunkUpload.WantuUploadCallback videoUploadCallback = new WantuFileChunkUpload.WantuUploadCallback() {
                            public static transient volatile IpChange $ipChange;

                            // Clears the uploading mark before anything else, so the mark is
                            // cleared even when callback is null. A result whose first element is
                            // not an UploadTask is routed to this callback's own onError with code
                            // 400, which clears the mark again and files a failure report.
                            @Override
                            public void onSuccess(Object... obj) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[] { this, obj });
                                    return;
                                }

                                WantuManager.getInstance().uploadingFinished(message.getContent());
                                if (callback != null) {
                                    if (obj == null || !(obj[0] instanceof UploadTask)) {
                                        onError(400, "wantu upload returned fileUrl is empty !");
                                        return;
                                    }
                                    UploadTask uploadTask = (UploadTask) obj[0];
                                    retMsg.setContent(uploadTask.getResult().url);
                                    retMsg.setFileSize(uploadTask.getResult().fileSize);
                                    callback.onSuccess(retMsg);
                                }

                            }

                            @Override
                            public void onProgress(long uploadedBytes) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onProgress.(J)V", new Object[] { this, new Long(uploadedBytes) });
                                    return;
                                }

                                // Example with a 200-byte cover and an 800-byte video: 400 video
                                // bytes sent gives (400 + 200) * 100 / 1000 = 60 percent, so the
                                // bar continues from the 20 percent where the cover stage ended.
                                if (callback != null) {
                                    // the cover image has already been uploaded, so its size counts as done
                                    int progress = (int) ((uploadedBytes + imgSize) * 100 / totalSize);
                                    callback.onProgress(progress);
                                }
                            }

                            // Every video failure clears the uploading mark, logs, files an
                            // AppMonitor failure, lets WantuManager.handleUploadErrorCode react to
                            // the code, then forwards code and message to callback when one was
                            // given.
                            @Override
                            public void onError(int code, String errMsg) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[] { this, new Integer(code), errMsg });
                                    return;
                                }

                                WantuManager.getInstance().uploadingFinished(message.getContent());
                                WxLog.e(TAG, "wantuVideoUpload Error ! code = " + code + " info = " + errMsg);
                                // Code -10 gets extra handling before the shared steps: debug
                                // builds throw a RuntimeException carrying code and message inside
                                // a task given to ThreadPoolManager.doAsyncRun, and release builds
                                // log it again at error level.
                                if (code == -10) {
                                    if (SysUtil.isDebug()) {
                                        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void execute() {
                                                IpChange ipChange = $ipChange;
                                                if (ipChange != null) {
                                                    ipChange.ipc$dispatch("execute.()V", new Object[] { this });
                                                    return;
                                                }

                                                throw new RuntimeException(code + errMsg);
                                            }
                                        });
                                    } else {
                                        WxLog.e(TAG, code + errMsg);
                                    }
                                }
                                AppMonitorWrapper.alarmCommitFail("WantuChunkUpload", "upload", String.valueOf(code), errMsg);
                                WantuManager.handleUploadErrorCode(code, errMsg);
                                if (callback != null) {
                                    callback.onError(code, errMsg);
                                }
                            }
                        };

                        // The video job is built now but not started; the cover callback starts it
                        // with upload(requestId) once the cover URL is known. The fifth
                        // constructor argument is 0 here and 1 for the cover job.
                        final WantuFileChunkUpload videoUpload = new WantuFileChunkUpload(accountKey, msgLocalUrl, videoUploadCallback, 0, 0, videoUploadController);
                        // Callback for the first stage, the cover image.
                        WantuFileChunkUpload.WantuUploadCallback imgUploadCallback = new WantuFileChunkUpload.WantuUploadCallback() {
                            public static transient volatile IpChange $ipChange;

                            // On a valid UploadTask it records the cover URL on retMsg and then
                            // launches the video job with the same requestId; the uploading mark
                            // stays set until the video callback clears it. A result without an
                            // UploadTask goes to onError with code 400, and the video is then
                            // never uploaded.
                            @Override
                            public void onSuccess(Object... obj) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[] { this, obj });
                                    return;
                                }

                                if (obj == null || !(obj[0] instanceof UploadTask)) {
                                    onError(400, "wantu upload returned fileUrl is empty !");
                                    return;
                                } else {
                                    UploadTask uploadTask = (UploadTask) obj[0];
                                    retMsg.setPreviewUrl(uploadTask.getResult().url);
                                }
                                videoUpload.upload(requestId);
                            }

                            @Override
                            public void onProgress(long uploadedBytes) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onProgress.(J)V", new Object[] { this, new Long(uploadedBytes) });
                                    return;
                                }

                                // Cover progress is scaled against the combined size so it fills
                                // only the cover's share of the bar: 100 of 200 cover bytes with
                                // totalSize 1000 gives 100 * 100 / 1000 = 10 percent.
                                if (callback != null) {
                                    int progress = (int) (100 * uploadedBytes / totalSize);
                                    callback.onProgress(progress);
                                }
                            }

                            // A cover failure clears the uploading mark and forwards the error;
                            // unlike the video callback it files no AppMonitor report and does not
                            // call handleUploadErrorCode.
                            @Override
                            public void onError(int code, String errMsg) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[] { this, new Integer(code), errMsg });
                                    return;
                                }

                                WantuManager.getInstance().uploadingFinished(message.getContent());
                                WxLog.e(TAG, "wantuFramePicUpload Error ! code = " + code + " info = " + errMsg);
                                if (callback != null) {
                                    callback.onError(code, errMsg);
                                }
                            }
                        };
                        // 先上传封面图，成功后再上传视频
                        WantuFileChunkUpload imgUpload = new WantuFileChunkUpload(accountKey, frameImgLocalUrl, imgUploadCallback, 0, 1, videoUploadController);
                        // Marks the local video path as uploading. The upload callbacks clear it
                        // with uploadingFinished on success and on error.
                        WantuManager.getInstance().uploadingStart(message.getContent());
                        // requestId is given to the cover job here and reused for the video job
                        // from the cover callback.
                        imgUpload.upload(requestId);
                    }
                }
                // Logged whenever the argument checks pass, whether or not the local files existed
                // and an upload began.
                WxLog.i(TAG + ".api", "uploadChunkFile");
            }
        } else {
            // Without Wantu, uploading goes through FileUploadMgr for app ids 3, 214128 and 8, or
            // for any app where isMtopUploadEnabled can load that class; other apps get only a
            // debug log, no callback, and the returned controller.
            if (3 == SysUtil.getAppId() || 214128 == SysUtil.getAppId() || 8 == SysUtil.getAppId() || isMtopUploadEnabled()) {
                handleTbUploadVideo(accountKey, callback, message);
            } else {
                //wantu 未启用
                WxLog.d(TAG + "@sv", "Wantu not Enabled");
            }
        }
        return videoUploadController;
    }

    /**
     * 发送短视频
     */
    public static void createAndSendVideoMessage(final String accountKey, final IWxCallback fileMsglistener, final IVideoMsg message, final int timeout, final int requestId, final String text, final long friendShipId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createAndSendVideoMessage.(Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;Lcom/alibaba/mobileim/message/base/IVideoMsg;IILjava/lang/String;J)V", new Object[] { accountKey, fileMsglistener, message, new Integer(timeout), new Integer(requestId), text, new Long(friendShipId) });
            return;
        }

        // Only messages whose content already starts with "http" are sent: progress jumps to 100,
        // a fresh MessageItem copies content, preview URL and size, and sendShortVideoMsg finishes
        // it; a local path only produces a debug log and no listener call. startTime is taken
        // first so the reported duration covers the whole send.
        final long startTime = SystemClock.elapsedRealtime();
        if (message != null && message.getContent() != null && message.getContent().startsWith("http")) {
            if (fileMsglistener != null) {
                fileMsglistener.onProgress(100);
            }
            MessageItem retMsg = new MessageItem();
            retMsg.setContent(message.getContent());
            retMsg.setPreviewUrl(message.getPreviewUrl());
            retMsg.setFileSize(message.getFileSize());
            sendShortVideoMsg(retMsg, message, startTime, requestId, accountKey, fileMsglistener, text, timeout, friendShipId);

        } else {
            // 视频消息状态为 未上传
            WxLog.d(TAG + "@sv", "STVideoMsg  not ready, msg doesn't have http/https start url content");
        }
    }

    /**
     * 上传短视频并发送
     */
    public static void uploadAndSendVideoMessage(final String accountKey, final IWxCallback fileMsglistener, final IVideoMsg message, final int timeout, final int requestId, final String text, final long friendShipId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("uploadAndSendVideoMessage.(Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;Lcom/alibaba/mobileim/message/base/IVideoMsg;IILjava/lang/String;J)V", new Object[] { accountKey, fileMsglistener, message, new Integer(timeout), new Integer(requestId), text, new Long(friendShipId) });
            return;
        }

        // Same already-remote shortcut as createAndSendVideoMessage; otherwise the local files are
        // uploaded first and sendShortVideoMsg runs from the upload callback, so the duration it
        // reports includes the upload time.
        final long startTime = SystemClock.elapsedRealtime();
        if (message != null && message.getContent() != null && message.getContent().startsWith("http")) {
            if (fileMsglistener != null) {
                fileMsglistener.onProgress(100);
            }
            MessageItem retMsg = new MessageItem();
            retMsg.setContent(message.getContent());
            retMsg.setPreviewUrl(message.getPreviewUrl());
            retMsg.setFileSize(message.getFileSize());
            sendShortVideoMsg(retMsg, message, startTime, requestId, accountKey, fileMsglistener, text, timeout, friendShipId);

        } else {
            // The upload is started with the fixed request id 101, not the caller's requestId,
            // which is only passed on to sendShortVideoMsg. Progress and errors are relayed to
            // fileMsglistener unchanged.
            uploadShortVideo(accountKey, message, new IWxCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Object... result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[] { this, result });
                        return;
                    }

                    // Both upload paths report success with exactly one MessageItem argument; any
                    // other result becomes onError with code 0 and an empty message.
                    if (result != null && result.length == 1 && result[0] instanceof MessageItem) {
                        ShortVideoProtocalProcesser.sendShortVideoMsg((MessageItem) result[0], message, startTime, requestId, accountKey, fileMsglistener, text, timeout, friendShipId);
                    } else {
                        if (fileMsglistener != null) {
                            fileMsglistener.onError(0, "");
                        }
                    }
                }

                @Override
                public void onProgress(int progress) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onProgress.(I)V", new Object[] { this, new Integer(progress) });
                        return;
                    }

                    if (fileMsglistener != null) {
                        fileMsglistener.onProgress(progress);
                    }
                }

                @Override
                public void onError(int code, String info) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[] { this, new Integer(code), info });
                        return;
                    }

                    if (fileMsglistener != null) {
                        fileMsglistener.onError(code, info);
                    }
                }
            }, 101);

        }
    }

    /**
     * 发送短视频
     */
    public static void sendShortVideoMsg(MessageItem retMsg, IVideoMsg message, long startTime, int requestId, String accountKey, IWxCallback fileMsglistener, String text, int timeout, long friendShipId) {
        // Fills retMsg from the message argument: video id, subtype, duration, width, height,
        // time, sender, author name and extension info, then the service name and degrade text,
        // before the local files are moved or copied and success timing is reported.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendShortVideoMsg.(Lcom/alibaba/mobileim/message/model/MessageItem;Lcom/alibaba/mobileim/message/base/IVideoMsg;JILjava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;Ljava/lang/String;IJ)V", new Object[] { retMsg, message, new Long(startTime), new Integer(requestId), accountKey, fileMsglistener, text, new Integer(timeout), new Long(friendShipId) });
            return;
        }

        retMsg.setVideoId(message.getVideoId());
        // retMsg keeps a non-zero size set by the upload; only 0 falls back to the message's own
        // size.
        if (retMsg.getFileSize() == 0) {
            retMsg.setFileSize(message.getFileSize());
        }
        retMsg.setSubType(message.getSubType());
        retMsg.setDuration(message.getDuration());
        retMsg.setWidth(message.getWidth());
        retMsg.setHeight(message.getHeight());
        retMsg.setDegradeText(message.getDegradeText());
        retMsg.setTime(message.getTime());
        retMsg.setFrom(message.getFrom());
        retMsg.setAuthorName(message.getAuthorName());
        retMsg.setMsgExtInfo(message.getMsgExtInfo());
        // The service is always "wantu" here, including for results produced by the FileUploadMgr
        // path.
        retMsg.setService("wantu");
        // Overwrites the degrade text copied from the message just above: the final value is the
        // localized send-video string followed by the remote video URL.
        retMsg.setDegradeText(SysUtil.getApplication().getString(R.string.wxsdk_send_video_msg) + retMsg.getContent());
        if (!(message instanceof IVideoMsg)) {
            throw new RuntimeException("Msg not instanceof ISendVideoMsg, please let Message class implements ISendVideoMsg, developer!!");
        }
        // After this call the message's content and preview URL hold the remote URLs, and the
        // local files have been moved or copied to names derived from those URLs.
        ShortVideoProtocalProcesser.updateVideoContent(message, retMsg.getContent(), retMsg.getPreviewUrl());
        // Duration is elapsed real time since startTime in milliseconds; the reported size comes
        // from the message argument, not from retMsg.
        String durationStr = "duration = " + Long.toString((SystemClock.elapsedRealtime() - startTime)) + ",size = " + Integer.toString(message.getFileSize());
        AppMonitorWrapper.alarmCommitSuccess("WantuChunkUpload", "upload", durationStr);
    }

    /**
     * 打包P2P视频消息
     */
    public static void packP2PShortVideoMessage(IMsg message, MsgItem item) {
        // Stores the packed bytes as the data of the given MsgItem.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("packP2PShortVideoMessage.(Lcom/alibaba/mobileim/message/base/IMsg;Lcom/alibaba/mobileim/channel/itf/mimsc/MsgItem;)V", new Object[] { message, item });
            return;
        }
        byte[] ret = packShortVideoMessage(message);
        item.setData(ret);
    }

    /**
     * 打包群视频消息
     */
    public static String packTribeShortVideoMessage(final IMsg message) {
        // Turns the packed bytes into a String with the platform default charset, for callers that
        // need text instead of bytes.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("packTribeShortVideoMessage.(Lcom/alibaba/mobileim/message/base/IMsg;)Ljava/lang/String;", new Object[] { message });
        }
        return new String(packShortVideoMessage(message));
    }

    /**
     * Requires non-empty content and casts the message to IVideoMsg, so a non-video IMsg fails
     * with ClassCastException. Both URLs pass through WXUtil.checkHttpUrl before packing; width
     * and height are stored as the picture's dimensions and the duration as the time field. Unlike
     * the public methods it has no $ipChange check.
     */
    private static byte[] packShortVideoMessage(final IMsg message) {
        if (TextUtils.isEmpty(message.getContent()))
            throw new IllegalArgumentException("视频消息应该包含视频的url:IMsg#getContent()");
        IVideoMsg videoMsg = (IVideoMsg) message;
        VideoMsg videoItem = new VideoMsg();
        videoItem.setId(videoMsg.getVideoId());
        videoItem.setPic(WXUtil.checkHttpUrl(videoMsg.getPreviewUrl()));
        videoItem.setPicW(videoMsg.getWidth());
        videoItem.setPicH(videoMsg.getHeight());
        videoItem.setResource(WXUtil.checkHttpUrl(videoMsg.getContent()));
        videoItem.setService(videoMsg.getService());
        videoItem.setTime(videoMsg.getDuration());
        videoItem.setSize(videoMsg.getFileSize());
        videoItem.setDegrade_text(videoMsg.getDegradeText());
        return videoItem.packData();
    }

    /**
     * Detects at runtime whether mtopsdk's FileUploadMgr can be loaded; any Throwable from the
     * lookup, such as ClassNotFoundException or a linkage error, counts as unavailable. The answer
     * is stored on the first call and returned from the cache on later calls.
     */
    public static boolean isMtopUploadEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isMtopUploadEnabled.()Z", new Object[0]);
        }

        if (!isInited) {
            try {
                Class.forName("mtopsdk.mtop.upload.FileUploadMgr");
                sMtopUploadEnable = true;
            } catch (Throwable e) {
                WxLog.i(TAG, "FileUploadMgr not found e=" + e.getMessage());
                sMtopUploadEnable = false;
            }
            isInited = true;
            return sMtopUploadEnable;
        }
        return sMtopUploadEnable;
    }

    /**
     * Repeats the Wantu chain with FileUploadMgr: the cover task runs first and its onFinish
     * queues the video task, whose onFinish delivers one MessageItem to cb. The uploading mark is
     * set only once both local files exist and the network is available, and is cleared by the
     * video finish or by either three-argument onError. Missing files report onError with code 0
     * before any upload.
     */
    private static void handleTbUploadVideo(String accountKey, final IWxCallback cb, final IVideoMsg message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleTbUploadVideo.(Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;Lcom/alibaba/mobileim/message/base/IVideoMsg;)V", new Object[] { accountKey, cb, message });
            return;
        }

        final String msgLocalUrl = message.getContent();
        final String frameImgLocalUrl = message.getPreviewUrl();

        File videoFile = new File(msgLocalUrl);
        File imgFile = new File(frameImgLocalUrl);
        if (videoFile.isFile() && imgFile.isFile()) {//检查本地是否存在
            // With no network the method reports and returns before the uploading mark is set, so
            // nothing needs clearing.
            if (!NetworkUtil.isNetworkAvailable()) {
                if (null != cb) {
                    cb.onError(0, "without network");
                }
                return;
            }
            // Example sizes for the progress arithmetic below: cover 200 bytes, video 800 bytes,
            // totalSize 1000.
            final long videoSize = videoFile.length();
            if (SysUtil.isDebug()) {
                WxLog.d(TAG + "@sv", "videoSize =" + videoSize);
            }
            final long imgSize = imgFile.length();
            if (SysUtil.isDebug()) {
                WxLog.d(TAG + "@sv", "imgSize =" + imgSize);
            }
            final long totalSize = videoSize + imgSize;
            WantuManager.getInstance().uploadingStart(message.getContent());

            // Type 1 builds the cover task and type 0 the video task; only the cover is queued
            // now, and the video object is captured for the cover's onFinish.
            b coverInfo = genUploadFileInfo(1, frameImgLocalUrl);
            final b videoInfo = genUploadFileInfo(0, msgLocalUrl);
            FileUploadMgr.getInstance().addTask(coverInfo, new FileUploadBaseListener() {
                public static transient volatile IpChange $ipChange;

                // Start notifications from both tasks are ignored by these listeners.
                @Override
                public void onStart() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onStart.()V", new Object[] { this });
                        return;
                    }
                }

                @Override
                public void onProgress(int progress) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onProgress.(I)V", new Object[] { this, new Integer(progress) });
                        return;
                    }

                    // The cover stage treats progress as a percentage and fills only the cover's
                    // share of the bar: progress 50 gives 200 * 50 / 1000 = 10 percent overall.
                    if (SysUtil.isDebug()) {
                        WxLog.d(TAG + "@sv", "onCoverUploadProgress = " + progress);
                    }
                    //视频进度 = 图片进度+视频进度 = image（progress + 0）/imageSize/(videoSize + imageSize)+ video（progress+0）/videoSize/(videoSize + imageSize)
                    float imgProgress = (float) (imgSize * progress) / totalSize;
                    if (null != cb) {
                        cb.onProgress((int) (imgProgress));
                    }
                }

                // The cover's remote URL goes into a new MessageItem, and the video task is queued
                // from inside this callback, so it never starts before the cover finishes. The
                // cover's fileInfo argument is not checked here.
                @Override
                public void onFinish(b fileInfo, String url) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFinish.(Lmtopsdk/mtop/upload/domain/b;Ljava/lang/String;)V", new Object[] { this, fileInfo, url });
                        return;
                    }

                    WxLog.i(TAG, "FileUploadMgr onFinish url=" + url);
                    final MessageItem msgItem = new MessageItem();
                    msgItem.setPreviewUrl(url);
                    FileUploadMgr.getInstance().addTask(videoInfo, new FileUploadBaseListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onStart() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onStart.()V", new Object[] { this });
                                return;
                            }
                        }

                        // Video progress adds the whole cover share: progress 50 gives (800 * 50 +
                        // 200 * 100) / 1000 = 60 percent, and progress 100 gives exactly 100.
                        @Override
                        public void onProgress(int progress) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onProgress.(I)V", new Object[] { this, new Integer(progress) });
                                return;
                            }

                            if (SysUtil.isDebug()) {
                                WxLog.d(TAG + "@sv", "onVideoUploadProgress = " + progress);
                            }
                            //视频进度 = 图片进度+视频进度 = image（progress + 0）/imageSize/(videoSize + imageSize)+ video（progress+0）/videoSize/(videoSize + imageSize)
                            float videoProgress = (videoSize * progress + imgSize * 100.0F) / totalSize;
                            if (null != cb) {
                                cb.onProgress((int) (videoProgress));
                            }
                        }

                        // Clears the uploading mark first; then a non-null fileInfo counts as
                        // success, with content set to the video URL and file size taken from the
                        // message rather than the uploaded file's length. A null fileInfo reports
                        // onError with code 0 and an empty message.
                        @Override
                        public void onFinish(b fileInfo, String url) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onFinish.(Lmtopsdk/mtop/upload/domain/b;Ljava/lang/String;)V", new Object[] { this, fileInfo, url });
                                return;
                            }

                            WantuManager.getInstance().uploadingFinished(message.getContent());
                            WxLog.i(TAG, "FileUploadMgr onFinish url=" + url);
                            if (null != fileInfo) {
                                msgItem.setContent(url);
                                msgItem.setFileSize(message.getFileSize());
                                if (null != cb) {
                                    cb.onSuccess(msgItem);
                                }
                            } else {
                                if (null != cb) {
                                    cb.onError(0, "");
                                }
                            }
                        }

                        // Parses s as the numeric error code; an empty s leaves 0, and a
                        // non-numeric s also leaves 0 with the NumberFormatException text appended
                        // to info. Parsing happens only when cb is non-null, so without a callback
                        // the failure report always carries code 0. The mark is cleared after the
                        // callback runs.
                        @Override
                        public void onError(String s, String s1, String info) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, s, s1, info });
                                return;
                            }

                            WxLog.e(TAG, "FileUploadMgr video onError s=" + s + ",s1=" + s1 + ",info" + info + ",path = " + msgLocalUrl);
                            int iS = 0;
                            if (null != cb) {
                                try {
                                    if (!TextUtils.isEmpty(s))
                                        iS = Integer.valueOf(s);
                                } catch (NumberFormatException e) {
                                    info += e.toString();
                                }
                                cb.onError(iS, info);
                            }
                            if (SysUtil.isDebug()) {
                                WxLog.d("@sv", iS + info);
                            }
                            WantuManager.getInstance().uploadingFinished(message.getContent());
                            AppMonitorWrapper.alarmCommitFail("FileUploadMgr", "upload", String.valueOf(iS), info);
                        }

                        // The string-only finish and the two-argument error callbacks only log;
                        // completion and failure are handled by the overloads above.
                        @Override
                        public void onFinish(String s) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onFinish.(Ljava/lang/String;)V", new Object[] { this, s });
                                return;
                            }

                            WxLog.i(TAG, "FileUploadMgr onFinish s=" + s);
                        }

                        @Override
                        public void onError(String s, String s1) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, s, s1 });
                                return;
                            }

                            WxLog.e(TAG, "FileUploadMgr onError s=" + s + ",s1=" + s1);
                        }
                    });

                }

                // Same code parsing and reporting as the video error handler; since the video task
                // is only queued from the cover's onFinish, a cover failure means the video is
                // never uploaded. The log names the cover path.
                @Override
                public void onError(String s, String s1, String info) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, s, s1, info });
                        return;
                    }

                    WxLog.e(TAG, "FileUploadMgr cover onError s=" + s + ",s1=" + s1 + ",info" + info + ",path = " + frameImgLocalUrl);
                    int iS = 0;
                    if (null != cb) {
                        try {
                            if (!TextUtils.isEmpty(s))
                                iS = Integer.valueOf(s);
                        } catch (NumberFormatException e) {
                            info += e.toString();
                        }
                        cb.onError(iS, info);
                    }
                    if (SysUtil.isDebug()) {
                        WxLog.d("@sv", iS + info);
                    }
                    WantuManager.getInstance().uploadingFinished(message.getContent());
                    AppMonitorWrapper.alarmCommitFail("FileUploadMgr", "upload", String.valueOf(iS), info);
                }

                @Override
                public void onFinish(String s) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFinish.(Ljava/lang/String;)V", new Object[] { this, s });
                        return;
                    }

                    WxLog.i(TAG, "FileUploadMgr onFinish s=" + s);
                }

                @Override
                public void onError(String s, String s1) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, s, s1 });
                        return;
                    }

                    WxLog.i(TAG, "FileUploadMgr onError s=" + s + ",s1=" + s1);
                }
            });
        } else {
            if (null != cb) {
                cb.onError(0, "without network");
            }
        }

    }

    /**
     * Builds the object passed to FileUploadMgr.addTask: fileInfo.a is called with a listener
     * whose callbacks only log, then with filePath, and fileInfo.b gets the fixed string
     * "wantu_wangwang" when type is 0 (video) or 1 (cover); any other type skips that call. The
     * listeners given to addTask by handleTbUploadVideo drive the upload chain.
     */
    private static b genUploadFileInfo(final int type, final String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (b) ipChange.ipc$dispatch("genUploadFileInfo.(ILjava/lang/String;)Lmtopsdk/mtop/upload/domain/b;", new Object[] { new Integer(type), filePath });
        }

        b fileInfo = new b();
        fileInfo.a(new FileUploadBaseListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onStart() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onStart.()V", new Object[] { this });
                    return;
                }

                WxLog.i(TAG, "FileUploadMgr onStart");
            }

            @Override
            public void onProgress(int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(I)V", new Object[] { this, new Integer(progress) });
                }
            }

            @Override
            public void onFinish(b fileInfo, String url) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFinish.(Lmtopsdk/mtop/upload/domain/b;Ljava/lang/String;)V", new Object[] { this, fileInfo, url });
                    return;
                }

                WxLog.i(TAG, "FileUploadMgr onFinish s=" + url);
            }

            @Override
            public void onFinish(String s) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFinish.(Ljava/lang/String;)V", new Object[] { this, s });
                    return;
                }

                WxLog.i(TAG, "FileUploadMgr onFinish s=" + s);
            }

            @Override
            public void onError(String s, String s1) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, s, s1 });
                    return;
                }

                WxLog.i(TAG, "FileUploadMgr onError s=" + s + ",s1=" + s1);
            }

            @Override
            public void onError(String s, String s1, String info) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[] { this, s, s1, info });
                    return;
                }

                WxLog.i(TAG, "FileUploadMgr onError s=" + s + ",s1=" + s1);
            }
        });
        fileInfo.a(filePath);
        if (0 == type) {//文件类型:视频
            if (SysUtil.isDebug()) {
                fileInfo.b("wantu_wangwang");
            } else {
                fileInfo.b("wantu_wangwang");
            }
        } else if (1 == type) {//文件类型:封面
            if (SysUtil.isDebug()) {
                fileInfo.b("wantu_wangwang");
            } else {
                fileInfo.b("wantu_wangwang");
            }
        }
        return fileInfo;
    }

    /**
     * Does nothing when short video is disabled. Otherwise the web and transcode tokens are
     * checked separately; a token equal to "wrongWebToken" starts a background fetch through its
     * getter with a null callback, and the method returns without waiting for the result.
     */
    public static void preGetWantuToken(final String accountKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("preGetWantuToken.(Ljava/lang/String;)V", new Object[] { accountKey });
            return;
        }

        if (!ShortVideoManager.isShortVideoEnabled())
            return;

        String wantuWebToken = HttpTokenManager.getInstance().getWanTuWebToken(accountKey);
        if (wantuWebToken.equals("wrongWebToken")) {
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("execute.()V", new Object[] { this });
                        return;
                    }

                    new HttpWanTuWebTokenGetter(accountKey).netIOGetWanTuToken(null);
                }
            });
        }
        String wantuTranscodeToken = HttpTokenManager.getInstance().getWanTuTranscodeToken(accountKey);
        // The transcode token is compared against the same "wrongWebToken" string as the web
        // token.
        if (wantuTranscodeToken.equals("wrongWebToken")) {
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void execute() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("execute.()V", new Object[] { this });
                        return;
                    }

                    new HttpWanTuTranscodeTokenGetter(accountKey).netIOGetWanTuToken(null);
                }
            });
        }
    }

    /**
     * 解包P2P视频消息
     */
    public static void unpackP2PShortVideoMessage(List<MessageItem> messageItems, MessageItem message, MsgItem msgItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unpackP2PShortVideoMessage.(Ljava/util/List;Lcom/alibaba/mobileim/message/model/MessageItem;Lcom/alibaba/mobileim/channel/itf/mimsc/MsgItem;)V", new Object[] { messageItems, message, msgItem });
            return;
        }

        // Converts the raw bytes to a String with the platform default charset, since
        // unpackShortVideoMsg parses text.
        byte[] msgData = msgItem.getData();
        String content = new String(msgData);
        unpackShortVideoMsg(messageItems, message, content);
    }

    /**
     * 解包群视频消息
     */
    public static void unpackTribeShortVideoMessage(List<MessageItem> messageItems, MessageItem message, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unpackTribeShortVideoMessage.(Ljava/util/List;Lcom/alibaba/mobileim/message/model/MessageItem;Ljava/lang/String;)V", new Object[] { messageItems, message, content });
            return;
        }

        // Group video messages get subtype 3 before parsing; the subtype stays set even if parsing
        // fails.
        message.setSubType(3);
        unpackShortVideoMsg(messageItems, message, content);
    }

    /**
     * 解包视频消息
     */
    public static void unpackShortVideoMsg(List<MessageItem> messageItems, MessageItem message, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("unpackShortVideoMsg.(Ljava/util/List;Lcom/alibaba/mobileim/message/model/MessageItem;Ljava/lang/String;)V", new Object[] { messageItems, message, content });
            return;
        }

        // A 0 return from unpackData counts as success; only then are preview URL, picture size,
        // duration, size, service, content (the resource URL) and degrade text copied and the list
        // trimmed. On any other return value both message and list stay unchanged.
        VideoMsg videoMessage = new VideoMsg();
        if (0 == videoMessage.unpackData(content)) {
            message.setPreviewUrl(videoMessage.getPic());
            message.setWidth(videoMessage.getPicW());
            message.setHeight(videoMessage.getPicH());
            message.setDuration(videoMessage.getTime());
            message.setFileSize(videoMessage.getSize());
            message.setService(videoMessage.getService());
            message.setContent(videoMessage.getResource());
            message.setDegradeText(videoMessage.getDegrade_text());
            doTrickRemoveVideoTxtMsg(messageItems, videoMessage, message);
        }
    }


    /**
     * 视频消息 在消息列表导致同时有一条记录
     */
    private static void doTrickRemoveVideoTxtMsg(List<? extends IMsg> messageItems, VideoMsg videpMsg, MessageItem mm) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doTrickRemoveVideoTxtMsg.(Ljava/util/List;Lcom/alibaba/mobileim/channel/itf/mimsc/VideoMsg;Lcom/alibaba/mobileim/message/model/MessageItem;)V", new Object[] { messageItems, videpMsg, mm });
            return;
        }

        // Acts only on a non-empty list with a parsed VideoMsg. The first entry is removed, the
        // whole list is cleared, and mm receives that entry's message id: a list holding [A, B]
        // ends empty and mm carries A's id. A null first entry leaves the list as it was.
        if (null != messageItems && !messageItems.isEmpty() && null != videpMsg) {
            IMsg mm1 = (IMsg) messageItems.get(0);
            if (null != mm1) {
                WxLog.i(TAG, "content=" + mm1.getContent() + " videoResource=" + videpMsg.getResource());
                mm1 = (IMsg) messageItems.remove(0);
                messageItems.clear();
                mm.setMsgId(mm1.getMsgId());
            } else {
                WxLog.e(TAG, "msgList getOneMsg is null");
            }
        }
    }

    /**
     * 更新videoMsg的内容
     */
    public static void updateVideoContent(IVideoMsg videoMsg, String content, String previewUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateVideoContent.(Lcom/alibaba/mobileim/message/base/IVideoMsg;Ljava/lang/String;Ljava/lang/String;)V", new Object[] { videoMsg, content, previewUrl });
            return;
        }

        // For the video and then the thumbnail, an existing local file at the old path is moved or
        // copied to StorageConfig.getFilePath() plus the MD5 of the new URL, naming the local file
        // after that URL; afterwards content and previewUrl are stored even when the file steps
        // were skipped.
        String oldUrl = videoMsg.getContent();
        if (!TextUtils.isEmpty(oldUrl) && !TextUtils.isEmpty(content)) {
            File oldFile = new File(oldUrl);
            if (oldFile.exists()) {
                File newFile = new File(StorageConfig.getFilePath() + File.separator + WXUtil.getMD5Value(content));
                // A content string containing "cache/taorecorder_video" selects renameTo, which
                // moves the file away from the old path; any other content keeps the old file and
                // copies it. A failed copy only prints its stack trace and the method continues.
                if (content.contains("cache/taorecorder_video")) {
                    oldFile.renameTo(newFile);
                } else {
                    try {
                        WxFileUtil.copyFileFast(oldFile, newFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        String oldThumbUrl = videoMsg.getPreviewUrl();
        if (!TextUtils.isEmpty(oldThumbUrl) && !TextUtils.isEmpty(previewUrl)) {
            File oldThumbFile = new File(oldThumbUrl);
            if (oldThumbFile.exists()) {
                File newThumbFile = new File(StorageConfig.getFilePath() + File.separator + WXUtil.getMD5Value(previewUrl));
                // As above, the move-or-copy choice tests content, the video string.
                if (content.contains("cache/taorecorder_video")) {
                    oldThumbFile.renameTo(newThumbFile);
                } else {
                    try {
                        WxFileUtil.copyFileFast(oldThumbFile, newThumbFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // The fields are overwritten last because the file steps above read the old paths through
        // getContent and getPreviewUrl.
        videoMsg.setContent(content);
        videoMsg.setPreviewUrl(previewUrl);
    }

    public static void reworkCloudVideoMessage(MessageItem im, List<IMsg> imList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reworkCloudVideoMessage.(Lcom/alibaba/mobileim/message/model/MessageItem;Ljava/util/List;)V", new Object[] { im, imList });
            return;
        }

        // Here content holds Base64 text of the packed VideoMsg; it is trimmed and decoded with
        // Android's Base64, which throws IllegalArgumentException on malformed input. On a 0
        // result from unpackData the same fields as in unpackShortVideoMsg are copied and imList
        // is trimmed the same way.
        byte[] msgData = Base64.decode(im.getContent().trim(), Base64.DEFAULT);
        VideoMsg xmlMsg = new VideoMsg();
        if (0 == xmlMsg.unpackData(msgData)) {
            im.setPreviewUrl(xmlMsg.getPic());
            im.setWidth(xmlMsg.getPicW());
            im.setHeight(xmlMsg.getPicH());
            im.setDuration(xmlMsg.getTime());
            im.setFileSize(xmlMsg.getSize());
            im.setService(xmlMsg.getService());
            im.setContent(xmlMsg.getResource());
            im.setDegradeText(xmlMsg.getDegrade_text());
            doTrickRemoveVideoTxtMsg(imList, xmlMsg, im);
        }
    }
}
