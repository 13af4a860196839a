/*
 * Holds a process-wide switch that gates the emotion search adapter, and sends a chosen GIF
 * emotion as an image message. The single instance is created when the nested holder class is
 * first initialised; startSearch and cancelSearch set the flag that canSearch reports.
 * onEmotionClick first resolves the GIF URL to a local cached file. It then builds a GIF image
 * message from that file and the emotion's width and height, and sends it through the message
 * service for the given identifier and data source. Send failures are logged and reported on a
 * background task; successes are ignored.
 */
package com.taobao.message.uibiz.chat.gifexpression.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.extmodel.message.param.ImageParam;
import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.uibiz.bo.chat.MPGifEmotion;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BcEmotionSearchHelper {

    private static final String TAG = "BcEmotionSearchHelper";
    /**
     * False until startSearch is called; while false, BcEmotionSearchAdapter requests return
     * without fetching or calling back.
     */
    private boolean startSearchEmotion;

    public static BcEmotionSearchHelper getInstance() {
        return GifExpressionHelperHolder.instance;
    }

    /**
     * Holder idiom: the JVM initialises this class, and with it the instance, on first access,
     * which getInstance performs.
     */
    public static class GifExpressionHelperHolder {
        //单例
        public static BcEmotionSearchHelper instance = new BcEmotionSearchHelper();

        private GifExpressionHelperHolder() {
        }
    }

    private BcEmotionSearchHelper() {
    }

    public void startSearch() {
        this.startSearchEmotion = true;
    }

    public void cancelSearch() {
        this.startSearchEmotion = false;
    }

    public boolean canSearch() {
        return startSearchEmotion;
    }

    public void onEmotionClick(final String identifier, final String dataSource, final Target target, final MPGifEmotion emotion, int bizType, String referMessageId, final String ccode) {
        MessageLog.e(TAG, "onEmotionClick:" + emotion.getGifUrl());
        ResourceCacheHelper.getInstance().asyncGetRemotePath("common", "photo", emotion.getGifUrl(), new ResourceCacheHelper.CacheListener() {
            @Override
            public void onGetFinished(@NonNull String remoteUrl, @Nullable String localPath) {
                // The listener checks the returned URL against the emotion's and needs a non-empty
                // local path; otherwise nothing is sent and only a log line is written.
                if (TextUtils.equals(emotion.getGifUrl(), remoteUrl) && !TextUtils.isEmpty(localPath)) {
                    // The local path fills both path arguments of ImageParam, and "gif" sets the
                    // image type.
                    final SendMessageModel message = SendMessageBuilder
                            .createImageMessage(new ImageParam(localPath, emotion.getWidth(), emotion.getHeight(), "gif", localPath), true, true, ccode);
                    IMessageServiceFacade messageServiceFacade = MsgSdkAPI.getInstance().getDataService(identifier, dataSource).getMessageService();
                    // If no message service exists for this identifier and data source, nothing is
                    // sent and nothing is logged.
                    if (messageServiceFacade != null) {
                        messageServiceFacade.sendMessages(Collections.singletonList(message), null, new DataCallback<List<Message>>() {
                            @Override
                            public void onData(List<Message> messages) {

                            }

                            @Override
                            public void onError(String errorCode, final String errorMsg, Object extra) {
                                // The error report, with JSON of the emotion, target and message,
                                // is built and sent on a background task rather than inside the
                                // callback.
                                Coordinator.doBackGroundTask(new BaseRunnable() {
                                    @Override
                                    public void execute() {
                                        MessageLog.e(">>>>>>>>sendMsg>>>>>BaseRunnable", errorCode + errorMsg);
                                        HashMap<String, String> extInfo = new HashMap<>();
                                        extInfo.put("err", errorCode + errorMsg);
                                        extInfo.put("emotion", JSON.toJSONString(emotion));
                                        extInfo.put("target", JSON.toJSONString(target));
                                        extInfo.put("message", JSON.toJSONString(message));

                                        // bizType is passed as its decimal string, e.g. 3 becomes
                                        // "3".
                                        MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, extInfo, String.valueOf(bizType));
                                    }
                                });
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                } else {
                    MessageLog.e(TAG, "asyncGetRemotePath failed:" + remoteUrl + ", " + localPath);
                }
            }
        });
    }
}
