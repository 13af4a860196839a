/*
 * Builds chat messages of several kinds for one conversation and hands them to MessageService. The
 * constructor fixes the conversation fields, from which every send builds a
 * ConversationIdentifier, and looks up the service once. The image/video and map sends first run
 * MessageBuildHelper.fullfillImageData on a worker thread. The text and expression sends call
 * sendMessage directly on the caller's thread. Every callback only logs errors, and only when
 * MessageLog.isDebug() is true, so callers get no result back.
 */
package com.taobao.message.ui.biz.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.param.ImageParam;
import com.taobao.message.extmodel.message.param.TextParam;
import com.taobao.message.extmodel.message.param.VideoParam;
import com.taobao.message.extmodel.message.util.MessageBuildHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.ui.expression.base.ExpressionVO;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class MessageSender {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "MessageSender";

    /**
     * target, cvsType, bizType and entityType are set once and passed to
     * ConversationIdentifier.obtain on every send, so one sender always addresses the same
     * conversation.
     */
    private Target target;
    private int cvsType;
    private int bizType;
    private String entityType;
    /**
     * Resolved in the constructor and reused by every send.
     */
    private MessageService messageService;

    public MessageSender(Target target, int cvsType, int bizType, String entityType, BaseProps baseProps) {
        this.target = target;
        this.cvsType = cvsType;
        this.bizType = bizType;
        this.entityType = entityType;
        // baseProps must be non-null. The DataSDKService lookup is chained straight into
        // getMessageService, so if the container returns null for this identify and data source,
        // construction throws here.
        messageService = GlobalContainer.getInstance().get(DataSDKService.class, baseProps.getIdentify(), baseProps.getDataSource())
                .getMessageService();
    }

    /**
     * 发送图片/视频
     * @param imageItemList
     * @param original
     */
    public void sendImageAndVideo(List<ImageItem> imageItemList, boolean original) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("sendImageAndVideo.(Ljava/util/List;Z)V",new Object[]{this,imageItemList,original});
            return;
        }

        // A null or empty list is logged and ignored; nothing is queued.
        if (imageItemList == null || imageItemList.isEmpty()) {
            MessageLog.e(TAG, "sendImageAndVideo mediaPathList为空");
            return;
        }

        String snippet = "sendImageAndVideo() called with: mediaPathList = [" + imageItemList + "], isOriginal = [" + original + "]";
        // copy后到消息构造队列中，处理fullfill
        final List<Message> messageList = new ArrayList<>();
        Message message;
        for (ImageItem item : imageItemList) {
            // Reset on each pass so that an item of unknown type does not add the previous item's
            // message a second time.
            message = null;
            // 0: image, 1: video
            if (item.getType() == 0) {
                // With original set, the image path and the thumbnail path go in separately with
                // the argument 3. Otherwise a single path, the image path or else the thumbnail
                // path when it is empty, fills both slots with the argument 2.
                if (original) {
                    // createImageMessage
                    message = MessageBuilder.createImageMessage(new ImageParam
                            (item.getImagePath(), 0, 0,
                            null, item.getThumbnailPath()),3,false, ConversationIdentifier.obtain(target,cvsType,bizType,entityType));
                } else {
                    String path = item.getImagePath();
                    if (TextUtils.isEmpty(path)) {
                        path = item.getThumbnailPath();
                    }
                    message = MessageBuilder.createImageMessage(new ImageParam(path, 0, 0,
                            null, path),2,false, ConversationIdentifier.obtain(target,cvsType,bizType,entityType));
                }
            } else if (item.getType() == 1) {
                // Requires every type-1 item to be a VideoItem instance; otherwise this cast
                // throws ClassCastException.
                VideoItem videoItem = (VideoItem) item;
                ImageParam imageParam = new ImageParam
                        (item.getImagePath(), 0, 0,
                                null, item.getThumbnailPath());
                // The format is always passed as "mp4", and the item's image and thumbnail paths
                // form the cover ImageParam.
                message = MessageBuilder.createVideoMessage(new VideoParam(videoItem.getVideoPath(), videoItem.getDuration(), "mp4"), imageParam,ConversationIdentifier.obtain(target,cvsType,bizType,entityType));
            }
            if (message != null) {
                messageList.add(message);
            }
        }

        // Reached when the list was non-empty but every item had an unknown type.
        if (messageList.isEmpty()) {
            MessageLog.e(TAG, "sendImageAndVideo mediaPathList为空2");
            return;
        }

        // Work leaves the caller's thread here. The worker runs fullfillImageData on each message
        // in list order, then posts one UI-thread task per message, so each sendMessage call runs
        // on the UI thread only after its own message has been filled.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void execute() {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("execute.()V",new Object[]{this});
                    return;
                }


                for(final Message message : messageList){
                    MessageBuildHelper.fullfillImageData(message);
                    UIHandler.post(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            if(null != $ipChange){
                                $ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                return;
                            }

                            // Each message is sent by its own sendMessage call with a one-element
                            // list, not as one batch.
                            List<Message> temp = new ArrayList<>();
                            temp.add(message);
                            // onData and onComplete do nothing, and onError only writes a debug
                            // log; the other sends in this class use the same callback shape.
                            messageService.sendMessage(temp, null, new DataCallback<Result<List<Message>>>() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onData(Result<List<Message>> data) {
                                    if(null != $ipChange){
                                        $ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V",new Object[]{this,data});
                                        return;
                                    }

                                }

                                @Override
                                public void onComplete() {
                                    if(null != $ipChange){
                                        $ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                                        return;
                                    }
                                    //操作成功
                                }

                                @Override
                                public void onError(String code, String msg, Object data) {
                                    if(null != $ipChange){
                                        $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,code,msg,data});
                                        return;
                                    }

                                    //处理错误
                                    if (MessageLog.isDebug()) {
                                        MessageLog.d(TAG, "sendImageAndVideo 发送图片或适配 send message error:" + code + ", info:" + msg);
                                    }
                                }
                            });
                        }
                    });
                }

            } });
    }

    /**
     * 发送表情
     * @param expressionVO
     */
    public void sendExpression(ExpressionVO expressionVO) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("sendExpression.(Lcom/taobao/message/ui/expression/base/ExpressionVO;)V",new Object[]{this,expressionVO});
            return;
        }

        // A null expression or an empty iconUrl is logged and dropped.
        if (expressionVO == null || TextUtils.isEmpty(expressionVO.iconUrl)) {
            MessageLog.e(TAG, "sendExpression 表情为空");
            return;
        }

        if (!URLUtil.isNetworkUrl(expressionVO.iconUrl)) {
            MessageLog.e(TAG, "sendExpression 表情url异常 iconUrl="+expressionVO.iconUrl);
            return;
        }

        // iconUrl fills both the image and the thumbnail slot, and width, height and mineType come
        // from the expression as they are. No fullfillImageData step runs, and the message is sent
        // from the calling thread.
        Message message = MessageBuilder.createImageExMessage(new ImageParam(expressionVO.iconUrl, expressionVO.width,
                expressionVO.height,
                expressionVO.mineType, expressionVO.iconUrl),ConversationIdentifier.obtain(target,cvsType,bizType,entityType));

        final List<Message> temp = new ArrayList<>();
        temp.add(message);
        messageService.sendMessage(temp, null, new DataCallback<Result<List<Message>>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<List<Message>> data) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V",new Object[]{this,data});
                    return;
                }

            }

            @Override
            public void onComplete() {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                    return;
                }
                //操作成功
            }

            @Override
            public void onError(String code, String msg, Object data) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,code,msg,data});
                    return;
                }

                //处理错误
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "sendExpression 表情发送失败 send message error:" + code + ", info:" + msg);
                }
            }
        });
    }

    /**
     * 发送文本
     * @param text
     */
    public void sendText(TextParam text) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("sendText.(Lcom/taobao/message/extmodel/message/param/TextParam;)V",new Object[]{this,text});
            return;
        }

        // text must be non-null, since it is dereferenced here before the message is built.
        String snippet = "sendText() called with: text = [" + text.getText() + "],"
                + " atUserIds = [" + text.getAtUserIds() + "], " + text.getQuote();
        Message message;
        message = MessageBuilder.createTextMessage(text,ConversationIdentifier.obtain(target,cvsType,bizType,entityType));

        final List<Message> temp = new ArrayList<>();
        temp.add(message);
        // Sent directly on the calling thread with no fill step, as with expressions.
        messageService.sendMessage(temp, null, new DataCallback<Result<List<Message>>>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onData(Result<List<Message>> data) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V",new Object[]{this,data});
                    return;
                }
                
            }

            @Override
            public void onComplete() {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                    return;
                }
                //操作成功
            }

            @Override
            public void onError(String code, String msg, Object data) {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,code,msg,data});
                    return;
                }

                //处理错误
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, "sendText 发送文本失败 send message error:" + code + ", info:" + msg);
                }
            }
        });
    }

    /**
     * 发送地图
     */
    public void sendMap(@NonNull double latitude, @NonNull double longitude, @NonNull String locationText, @Nullable String imagePath) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("sendMap.(DDLjava/lang/String;Ljava/lang/String;)V",new Object[]{this,latitude,longitude,locationText,imagePath});
            return;
        }

        String snippet = "sendMap() called with: latitude = [" + latitude + "], longitude = [" + longitude + "], locationText = [" + locationText + "]";
        // imagePath is marked @Nullable and passed on as given, along with the coordinates and
        // locationText.
        Message message = MessageBuilder.createMapMessage(latitude, longitude, locationText, imagePath, ConversationIdentifier.obtain(target,cvsType,bizType,entityType));

        final List<Message> temp = new ArrayList<>();
        temp.add(message);
        // As with images, the fill step runs on a worker thread. Here, though, sendMessage is also
        // called from that worker thread instead of being posted to the UI thread.
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void execute() {
                if(null != $ipChange){
                    $ipChange.ipc$dispatch("execute.()V",new Object[]{this});
                    return;
                }

                // The list holds only the one map message, so this loop runs once.
                for (Message message : temp) {
                    MessageBuildHelper.fullfillImageData(message);
                }
                messageService.sendMessage(temp, null, new DataCallback<Result<List<Message>>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onData(Result<List<Message>> data) {
                        if(null != $ipChange){
                            $ipChange.ipc$dispatch("onData.(Lcom/taobao/message/model/Result;)V",new Object[]{this,data});
                            return;
                        }

                    }

                    @Override
                    public void onComplete() {
                        if(null != $ipChange){
                            $ipChange.ipc$dispatch("onComplete.()V",new Object[]{this});
                            return;
                        }

                        //操作成功
                    }

                    @Override
                    public void onError(String code, String msg, Object data) {
                        if(null != $ipChange){
                            $ipChange.ipc$dispatch("onError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V",new Object[]{this,code,msg,data});
                            return;
                        }

                        //处理错误
                        if (MessageLog.isDebug()) {
                            MessageLog.d(TAG, "sendMap 发送地图失败 send message error:" + code + ", info:" + msg);
                        }
                    }
                });
            }
        });
    }
}
