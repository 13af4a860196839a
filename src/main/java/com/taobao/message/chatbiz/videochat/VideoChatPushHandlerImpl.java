/*
 * Receives video chat push messages for one user, filters them by a remote switch, and turns call
 * invitations into either an on-screen quick reply view or a system notification.
 * handleVideoChatPushMessage reads the enable_vchat config, builds the presenter and quick reply
 * manager on first use, then dispatches on the push's custom type: 13001 and 14001 start an
 * incoming call, while 13002, 13004, 14002 and 14004 dismiss it. An accepted invitation is kept as
 * a single cached VideoChatMessage, which getVideoChatMsgCache exposes and clearVideoChatMsgCache
 * empties. The foreground path clears it right after showing the view, while the background path
 * leaves it in place.
 */
package com.taobao.message.chatbiz.videochat;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.mobileim.common.config.ConfigManager;
import com.alibaba.mobileim.vchat.model.VideoChatPushParam;
import com.alibaba.mobileim.vchat.presenter.IVideoChatPushHandler;
import com.alibaba.mobileim.vchat.presenter.VChatEngineManager;
import com.alibaba.mobileim.vchat.presenter.VideoChatMessage;
import com.alibaba.mobileim.vchat.presenter.VideoChatPresenter;
import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.notification.system.MsgNotifyManager;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.tao.timestamp.TimeStampManager;

/**
 * 处理vchat 推送消息
 */
public class VideoChatPushHandlerImpl implements IVideoChatPushHandler {

    /**
     * Holds at most one pending incoming call. Each new invitation overwrites the previous one,
     * and clearVideoChatMsgCache sets it back to null.
     */
    private VideoChatMessage mVideoChatMessage;

    /**
     * Created together with mVChatQuickReplyManager on the first call that passes the switch
     * check, using that call's UserContext. Later calls reuse both objects, even when they pass a
     * different UserContext.
     */
    private VideoChatPresenter mVideoChatPresenter = null;
    private VChatQuickReplyManager mVChatQuickReplyManager = null;

    @Override
    public void handleVideoChatPushMessage(VideoChatPushParam videoChatPushParam, UserContext userContext) {
        // Only the exact value "0" stops all handling (see degradeVChatMsg). An empty or missing
        // value leaves handling on.
        String vChatConfig = ConfigManager.getConfig(userContext.getLongUserId(), "tb_android","enable_vchat");
        if(!degradeVChatMsg(vChatConfig)) {
            String userId = Utils.getShortNick(userContext.getLongUserId());
            // Both objects are built before the null check on the push, so even a null push
            // triggers their creation.
            if (mVideoChatPresenter == null) {
                mVideoChatPresenter = new VideoChatPresenter(userContext);
                mVChatQuickReplyManager = new VChatQuickReplyManager(userContext,mVideoChatPresenter);
            }

            if(videoChatPushParam != null) {
                final VideoChatPushParam param = videoChatPushParam;
                // Types 13003 and 1 share this branch but match neither inner test, so they have
                // no effect.
                switch (videoChatPushParam.getCustomType()) {
                    case 13001:
                    case 13003:
                    case 13004:
                    case 1:
                        if (videoChatPushParam.getCustomType() == 13001) {


                            final String destRoomId = param.getRoomId();
                            final String destPointId = param.getSenderId();

                            // Invitations older than one minute on TimeStampManager's clock are
                            // dropped. With sendTime 1000 and now 62000 the gap is 61000 > 60000,
                            // so the push is logged and ignored; a gap of exactly 60000 still
                            // rings.
                            if (TimeStampManager.instance().getCurrentTimeStamp() - param.getSendTime() > 60 * 1000) {

                                LogUtils.d("test", " videoChatMessage timeout");

                            } else if (!TextUtils.isEmpty(VChatEngineManager.getInstance().getTargetId())) {

                                // A non-empty target id in the engine means a call is already in
                                // progress, so the caller gets a busy reply instead. This path
                                // passes false, while the 14001 path passes true.
                                mVideoChatPresenter.sendLineBusyMsg(false, destRoomId, destPointId);

                            } else {
                                // The message is cached before the UI post, so
                                // getVideoChatMsgCache can read it while the view is pending. In
                                // the background case it stays readable until a dismiss push
                                // clears it.
                                final VideoChatMessage videoChatMessage = createVideoChatMsg(param);
                                videoChatMessage.isVideo = true;
                                cacheVideoChatMsg(videoChatMessage);

                                // In the foreground, the view is shown from a Runnable posted
                                // through UIHandler, and the cache is cleared once the view is up.
                                if (!Env.isAppBackground()) {
                                    UIHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mVChatQuickReplyManager.showQuickReplyView(Utils.getApplication(), param);
                                            clearVideoChatMsgCache();
                                        }
                                    });
                                } else {
                                    //发送通知

                                    handleBackgroundNotify(userId, userContext);
                                }
                            }
                        } else if (videoChatPushParam.getCustomType() == 13004) {
                            // 13004 dismisses the call by clearing the cache first and then hiding
                            // the quick reply view.
                            clearVideoChatMsgCache();
                            mVChatQuickReplyManager.hideQuickReplyView();
                        }
                        break;

                    case 13002:
                        if (!degradeVChatMsg(vChatConfig)) {
                            clearVideoChatMsgCache();
                            mVChatQuickReplyManager.hideQuickReplyView();
                        }
                        break;


                    case 14001:
                    case 14002:
                    case 14003:
                    case 14004:
                        if (!degradeVChatMsg(vChatConfig)) {
                            // Unlike the 13001 path, the busy check runs before the age check
                            // here. A stale 14001 can therefore still produce a busy reply while
                            // another call is active.
                            if (videoChatPushParam.getCustomType() == 14001) {
                                String destRoomId = videoChatPushParam.getRoomId();
                                String destPointId = videoChatPushParam.getSenderId();
                                if (!TextUtils.isEmpty(VChatEngineManager.getInstance().getTargetId())) {

                                    mVideoChatPresenter.sendLineBusyMsg(true, destRoomId, destPointId);

                                } else {
                                    if (TimeStampManager.instance().getCurrentTimeStamp() - videoChatPushParam.getSendTime() > 60 * 1000) {

                                        LogUtils.d("test", " videoChatMessage timeout");

                                    } else {

                                        final VideoChatMessage videoChatMessage = createVideoChatMsg(videoChatPushParam);
                                        // Marks this invitation as not video, the counterpart of
                                        // isVideo = true on the 13001 path.
                                        videoChatMessage.isVideo = false;
                                        cacheVideoChatMsg(videoChatMessage);

                                        if (!Env.isAppBackground()) {
                                            UIHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // param is the same object as videoChatPushParam,
                                                    // captured as final so the Runnable can use it.
                                                    mVChatQuickReplyManager.showQuickReplyView(Utils.getApplication(), param);
                                                    clearVideoChatMsgCache();

                                                }
                                            });
                                        } else {
                                            //发送通知
                                            handleBackgroundNotify(userId, userContext);
                                        }
                                    }

                                }
                            } else if (videoChatPushParam.getCustomType() == 14002 ||
                                    videoChatPushParam.getCustomType() == 14004) {
                                // 14002 and 14004 hide the view before clearing the cache, the
                                // reverse of the 13004 order. 14003 reaches break with no action.
                                mVChatQuickReplyManager.hideQuickReplyView();
                                clearVideoChatMsgCache();
                            }
                        }
                        break;

                }
            }
        }
    }

    /**
     * Copies the room, sender, receiver, display fields and send time from the push into a new
     * VideoChatMessage. isVideo is left for the caller to set.
     */
    @NonNull
    private VideoChatMessage createVideoChatMsg(VideoChatPushParam videoChatPushParam) {
        VideoChatMessage videoChatMessage = new VideoChatMessage();
        videoChatMessage.roomId = videoChatPushParam.getRoomId();
        videoChatMessage.nick =videoChatPushParam.getNick();
        videoChatMessage.avatarUrl = videoChatPushParam.getAvatarUrl();
        videoChatMessage.introduction = videoChatPushParam.getIntroduction();
        videoChatMessage.title = videoChatPushParam.getTitle();
        videoChatMessage.senderId = videoChatPushParam.getSenderId();
        videoChatMessage.time = videoChatPushParam.getSendTime();
        videoChatMessage.receiverId = videoChatPushParam.getReceiverId();
        return videoChatMessage;
    }

    private void cacheVideoChatMsg(VideoChatMessage videoChatMessage) {
        this.mVideoChatMessage = videoChatMessage;
    }

    /**
     * Returns true only when config is exactly "0", which makes the handler skip the push
     * entirely. Null, empty or any other value returns false; for example "0" gives true, while
     * "1" or "" gives false.
     */
    private boolean degradeVChatMsg(String config) {
        boolean isOpen = false;
        if (TextUtils.isEmpty(config) || !config.equals("0")) {
            isOpen = false;
        }else{
            isOpen = true;
        }
        return  isOpen;
    }

    /**
     * Resolves the final target id for the user, wraps it in a conversation identifier of type
     * "U", and sends a notification with the "im_bc" argument. The notification's title is the
     * short nick of the main account id and its body is a fixed calling text.
     */
    private void handleBackgroundNotify(String userId, UserContext userContext) {
        String finalUserId = Utils.getFinalTargetid(userId, userContext);
        ConversationIdentifier conversationIdentifier = ConversationIdentifier.obtain(Target.obtain(finalUserId),"U");
        final String notifyContent = "正在呼叫您....";
        MsgNotifyManager.getInstance().sendNotify(conversationIdentifier
                , "im_bc",
                Utils.getShortNick(Utils.getMainAccouintId(userId)), notifyContent, null, null);
    }

    /**
     * Returns the pending invitation, or null when none was cached or it has been cleared.
     */
    @Override
    public VideoChatMessage getVideoChatMsgCache() {
        return mVideoChatMessage;
    }

    /**
     * Used internally after the view is shown or dismissed, and also part of
     * IVideoChatPushHandler, so it can be called from outside.
     */
    @Override
    public void clearVideoChatMsgCache() {
        this.mVideoChatMessage = null;
    }
}
