/*
 * Builds outgoing chat messages of several kinds (images and videos, expression images, text, map
 * locations, comments) for one conversation, sends them through the message service, and reports
 * each result upward as an event. The constructor looks up the message service once from the
 * global container, and every send method reuses it along with the stored conversation code. Every
 * send method wraps its models in a list and passes it to sendMessages with a callback. On success
 * or failure that callback dispatches a bubble event through reportSendErrEvent, and on failure it
 * also logs and files a runtime error report on a background task, tagged with bizType. Media and
 * map sends first fill in image data on a worker thread, and media items are then sent one per
 * main-thread post.
 */
package com.taobao.message.chat.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.datasdk.facade.message.param.CommentParam;
import com.taobao.message.extmodel.message.param.ImageParam;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.extmodel.message.param.VideoParam;
import com.taobao.message.datasdk.facade.message.util.MessageBuildHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Extends EventProcessor so that send results can be passed up to parent components through
 * dispatch().
 */
@SuppressWarnings("Convert2Diamond")
public class MessageSender extends EventProcessor {
    private static final String TAG ="MessageSender";
    /**
     * Conversation code given to every SendMessageBuilder call, so all messages built here go to
     * the same conversation; it is set from the dinamicX constructor argument.
     */
    private String convCode;
    private IMessageServiceFacade messageService;
    /**
     * Read only when filing runtime error reports, where it is turned into a string tag.
     */
    private int bizType;
    /**
     * Resolves the data SDK facade by identifier and type and keeps only its message service,
     * which every send method below uses.
     */
    public MessageSender(int bizType, String dinamicX, String identifier, String type){
        this.convCode = dinamicX;
        this.bizType = bizType;
        GlobalContainer instance = GlobalContainer.getInstance();
        IDataSDKServiceFacade service = instance.get(IDataSDKServiceFacade.class,identifier,type);
        this.messageService = service.getMessageService();
    }



    /**
     * 发送图片或者视频
     */
    public void sendImageAndVideo(final List<ImageItem> mediaPathList, boolean isOriginal){

        // A null or empty list logs an error and returns, so nothing is sent and no result event
        // is dispatched.
        if(mediaPathList == null || mediaPathList.isEmpty()){
            MessageLog.e(TAG, "sendImageAndVideo mediaPathList为空");
            return;
        }
        String logText = "sendImageAndVideo() called with: mediaPathList = [" + mediaPathList + "], isOriginal = [" + isOriginal + "]";
        final List<SendMessageModel> messageList = new ArrayList<>();


        // Type 0 items become image messages and type 1 items become video messages; any other
        // type leaves messageModel null, so that item is skipped.
        for (ImageItem item : mediaPathList) {
            SendMessageModel messageModel = null;
            // 0: 图片, 1: 视频
            if(item.getType() == 0){
                // For an original image, the full image path and the separate thumbnail path both
                // go into the ImageParam, and the builder gets true as its first flag.
                if(isOriginal){
                    //发送原图
                    ImageParam imageParam = new ImageParam(item.getImagePath(), 0, 0, null, item.getThumbnailPath());
                    messageModel = SendMessageBuilder.createImageMessage(imageParam, true, false, convCode);
                }else{
                    String imagePath = item.getImagePath();
                    // For a compressed image, an empty image path falls back to the thumbnail
                    // path, and that one path is then used for both the image and the thumbnail.
                    // For example, an image path of "" with thumbnail "/t.jpg" sends "/t.jpg"
                    // twice.
                    if(TextUtils.isEmpty(imagePath)){
                        imagePath = item.getThumbnailPath();
                    }
                    ImageParam imageParam = new ImageParam(imagePath, 0, 0, null, imagePath);
                    messageModel = SendMessageBuilder.createImageMessage(imageParam, false, false, convCode);
                }

            }else if(item.getType() == 1){
                // The cast assumes that every type 1 item is a VideoItem; a type 1 ImageItem of
                // any other class would throw a ClassCastException here.
                VideoItem videoItem = (VideoItem) item;
                ImageParam imageParam = new ImageParam(item.getImagePath(), 0, 0, null, item.getThumbnailPath());
                // The video format is always passed as "mp4", and the item's image and thumbnail
                // paths supply the video's cover picture.
                messageModel = SendMessageBuilder.createVideoMessage(new VideoParam(videoItem.getVideoPath(), videoItem.getDuration(), "mp4"), imageParam, convCode);

                // If the video model cannot be built, the user sees a toast and only this item is
                // dropped; the other items are still sent.
                if(messageModel == null){
                    TBToast.makeText(Env.getApplication(), "获取视频资源失败").show();
                }
            }
            if(messageModel != null){
                messageList.add(messageModel);
            }
        }
        // Reached when no item produced a model, for example when every item was a video whose
        // model could not be built.
        if(messageList.isEmpty()){
            MessageLog.e(TAG, "sendImageAndVideo mediaPathList为空2");
            return ;
        }
            // Image data for all messages is filled in on a pool thread. Each message is then
            // posted to the main thread separately, in list order, so every message gets its own
            // send call and its own callback.
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                @Override
                public void execute() {
                    for (final SendMessageModel message : messageList){
                        MessageBuildHelper.fullfillImageData(message);
                        //每条消息单独在主线程发送
                        UIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A one-element list per message keeps the result event and the
                                // error report limited to that single message, so one failure does
                                // not mark the others.
                                final List<SendMessageModel> tempMessageList = new ArrayList<>();
                                tempMessageList.add(message);
                                messageService.sendMessages(tempMessageList, null, new DataCallback<List<Message>>(){
                                    @Override
                                    public void onData(List<Message> data) {
                                        // Success is reported through the same event as failure,
                                        // using code "0" and the text "success".
                                        reportSendErrEvent(tempMessageList, "0", "success");
                                    }

                                    @Override
                                    public void onError(final String errorCode, final String errorMsg, Object data){
                                        reportSendErrEvent(tempMessageList, errorCode, errorMsg);
                                        if(MessageLog.isDebug()){
                                            MessageLog.d("BaseRunnable", "sendImageAndVideo 发送图片或适配 send message error:"+errorCode+", info:"+errorMsg);
                                        }
                                        // The runtime error report is built on a background task.
                                        // Its map holds "err" (the error code and message joined
                                        // with no separator) and "message" (the models serialized
                                        // to JSON), and it is tagged with bizType as a string.
                                        Coordinator.doBackGroundTask(new BaseRunnable() {
                                            @Override
                                            public void execute() {
                                                MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", errorCode + errorMsg);
                                                HashMap<String, String> map = new HashMap<>();
                                                map.put("err", errorCode + errorMsg);
                                                map.put("message", JSON.toJSONString(tempMessageList));
                                                MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(bizType));
                                            }
                                        });
                                    }

                                    @Override
                                    public void onComplete(){}

                                });
                            }
                        });
                    }
                }
        });



    }

    /**
     * 表情图
     */
    public void sendExpression(ImageParam imageParam) {
        // Expressions skip the image data fill step, and sendMessages is called directly on the
        // caller's thread.
        SendMessageModel messageModel = SendMessageBuilder.createImageExMessage(imageParam , convCode);
        final List<SendMessageModel> messageList = new ArrayList<>();
        messageList.add(messageModel);
        // Success and failure both dispatch a result event; only failure also files the background
        // error report.
        messageService.sendMessages(messageList, null, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> data) {
                reportSendErrEvent(messageList, "0", "success");
            }
            @Override
            public void onError(final String errorCode, final String errorMsg, Object data){
                reportSendErrEvent(messageList, errorCode, errorMsg);
                if(MessageLog.isDebug()){
                    MessageLog.d("MessageSender", "sendExpression 表情发送失败 send message error:"+errorCode+", info:"+errorMsg);
                }
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", errorCode + errorMsg);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("err", errorCode + errorMsg);
                        map.put("message", JSON.toJSONString(messageList));
                        MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(bizType));
                    }
                });
            }

            @Override
            public void onComplete(){}

        });
    }

    /***
     *  发送文本信息
     */
    public void sendText(TextParam textParam) {
        String logText = "sendText() called with: " + "text = [" + textParam.getText() + "], atUserIds = [" + textParam.getAtUserIds() + "], " + textParam.getQuote() + "";
        // Text, @-mentioned user ids and the quote are all carried by textParam; the builder turns
        // them into a single model.
        SendMessageModel messageModel = SendMessageBuilder.createSendTextMessage(textParam , convCode);
        final List<SendMessageModel> messageList = new ArrayList<>();
        messageList.add(messageModel);
        // Sent on the caller's thread. A failure dispatches the error event first and then queues
        // the runtime error report.
        messageService.sendMessages(messageList, null, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> data) {
                reportSendErrEvent(messageList, "0", "success");
            }
            @Override
            public void onError(final String errorCode, final String errorMsg, Object data){
                reportSendErrEvent(messageList, errorCode, errorMsg);
                if(MessageLog.isDebug()){
                    MessageLog.d("MessageSender", "sendText 发送文本失败 send message error:"+errorCode+", info:"+errorMsg);
                }
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", errorCode + errorMsg);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("err", errorCode + errorMsg);
                        map.put("message", JSON.toJSONString(messageList));
                        MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(bizType));
                    }
                });
            }

            @Override
            public void onComplete(){}
        });
    }

    /**
     * 地图位置
     * @param latitude 纬度
     * @param longitude 经度
     * @param locationText 主标
     * @param locationSubText 副标
     */
    public void sendMap(@NonNull final double latitude, @NonNull final double longitude, @NonNull String locationText, @Nullable String locationSubText) {
        String logText = "sendMap() called with: " + "latitude = [" + latitude + "], longitude = [" + longitude + "], locationText = [" + locationText + "]";
        // Latitude and longitude are passed through unchanged, and locationSubText may be null.
        SendMessageModel messageModel = SendMessageBuilder.createMapMessage(latitude, longitude, locationText, locationSubText, convCode);
        final List<SendMessageModel> messageList = new ArrayList<>();
        messageList.add(messageModel);
        // Unlike the media path, both the image data fill and sendMessages run on the pool thread,
        // and the whole list is sent in one call rather than one post per message.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                //填充图片数据
                for (final SendMessageModel message : messageList){
                    MessageBuildHelper.fullfillImageData(message);
                }
                messageService.sendMessages(messageList, null, new DataCallback<List<Message>>() {
                    @Override
                    public void onData(List<Message> data) {
                        reportSendErrEvent(messageList, "0", "success");
                    }
                    @Override
                    public void onError(final String errorCode, final String errorMsg, Object data){
                        reportSendErrEvent(messageList, errorCode, errorMsg);
                        if(MessageLog.isDebug()){
                            MessageLog.d("BaseRunnable", "sendMap 发送地图失败 send message error:"+errorCode+", info:"+errorMsg);
                        }
                        Coordinator.doBackGroundTask(new BaseRunnable() {
                            @Override
                            public void execute() {
                                MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", errorCode + errorMsg);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("err", errorCode + errorMsg);
                                map.put("message", JSON.toJSONString(messageList));
                                MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(bizType));
                            }
                        });
                    }

                    @Override
                    public void onComplete(){}
                });
            }
        });
    }

    /**
     * 发送评论消息
     */
    public void sendComment(CommentParam commentParam) {
        String logText = "sendComment() called with: commentParam = " + JSONObject.toJSONString(commentParam);

        // The comment model is built straight from commentParam, with no image data fill step.
        SendMessageModel messageModel = SendMessageBuilder.createCommentMessage(commentParam, convCode);
        // The list is an immutable singleton. It is shared by the send call, the result event and
        // the JSON error report, so all three see the same single model.
        final List<SendMessageModel> messageList = Collections.singletonList(messageModel);
        messageService.sendMessages(messageList, null, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> data) {
                reportSendErrEvent(messageList, "0", "success");
            }
            @Override
            public void onError(final String errorCode, final String errorMsg, Object data){
                reportSendErrEvent(messageList, errorCode, errorMsg);
                if(MessageLog.isDebug()){
                    MessageLog.d("MessageSender", "sendComment 发送评论消息 send message error:"+errorCode+", info:"+errorMsg);
                }
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    @Override
                    public void execute() {
                        MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", errorCode + errorMsg);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("err", errorCode + errorMsg);
                        map.put("message", JSON.toJSONString(messageList));
                        MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(bizType));
                    }
                });
            }

            @Override
            public void onComplete(){}
        });
    }

    /**
     * 将消息发送结果的事件向上分发
     * @param messages 发送的消息
     * @param code 结果码，成功为 "0"
     * @param message 结果信息
     */
    private void reportSendErrEvent(List<SendMessageModel> messages, String code, String message){
        // The event is dispatched for every outcome, including success. Listeners must check
        // strArg0 for "0" to tell success from failure, and can read the sent models from object.
        BubbleEvent<List<SendMessageModel>> be = new BubbleEvent<>("MPMMIEventBubbleMSGSEND");
        be.object = messages;
        be.strArg0 = code;
        be.strArg1 = message;
        dispatch(be);
    }
}
