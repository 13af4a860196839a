/*
 * Routes incoming audio and video call push messages for one user to the right reaction. A config
 * switch can turn handling off, and the user's own call messages are ignored apart from a dismiss
 * broadcast. An incoming call first looks up its conversation to learn the biz type, then chooses
 * between a busy reply, a quick-reply view, a delayed receive screen or a background notification.
 * Other call events become local broadcasts and hide the quick-reply view. These paths share a
 * lazily built presenter, a per-user map of quick-reply managers, one cached call message and a
 * static room id for the ringing call, which cancel events clear to stop a pending delayed launch.
 */
package com.taobao.message.ui.biz.videochat.impl;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.launcher.api.MsgSdkAPI;
import com.taobao.message.ui.biz.videochat.IChatNotifyProvider;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomOperation;
import com.taobao.message.ui.biz.videochat.service.IVideoVoiceChatService;
import com.taobao.message.ui.biz.videochat.vchat.model.VideoChatPushParam;
import com.taobao.message.ui.biz.videochat.vchat.presenter.IVideoChatPushHandler;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VChatEngineManager;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VideoChatMessage;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VideoChatPresenter;
import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class VideoChatPushHandlerImpl implements IVideoChatPushHandler {
    /**
     * Built from the context of the first handled push and reused afterwards, so later pushes with
     * a different context still use that first presenter.
     */
    private VideoChatPresenter mVideoChatPresenter = null;
    /**
     * One slot only: a newer incoming call replaces the older message, and the quick-reply path,
     * hang-up and cancel all set it back to null.
     */
    private VideoChatMessage mVideoChatMessage;
    /**
     * Static, so it is shared by every instance. It is set when a call starts ringing and cleared
     * by a cancel or by the delayed launch that consumed it. The delayed runnables compare against
     * it to tell whether their call is still the current one.
     */
    private static String mCurrentCallingRoomId;

    /**
     * Keyed by the context's long nick, with one quick-reply manager per logged-in user. Entries
     * are added on the first push for that user and are never removed here.
     */
    private HashMap<String, VChatQuickReplyManager> mVChatQuickReplyManagers = new HashMap<String, VChatQuickReplyManager>(2);

    @Override
    public void handleVideoChatPushMessage(final VideoChatPushParam videoChatPushParam, final UserContext context) {
        try {
            // Handling is switched off only when the "enable_vchat" business config is exactly
            // "0". The default "1", an empty value and any other text all let the push through.
            if (degradeVChatMsg(ConfigCenterManager.getBusinessConfig("enable_vchat", "1"))) {
                return;
            }
            // Must come before the map setup below, because each quick-reply manager is given this
            // same presenter instance.
            if (mVideoChatPresenter == null) {
                mVideoChatPresenter = new VideoChatPresenter(context);
            }
            //QuickReplyManager初始化
            if (mVChatQuickReplyManagers.get(context.getLongNick()) == null) {
                // Lazily creates the manager, so show and hide calls for a user have an effect
                // only after that user's first push reached this point.
                mVChatQuickReplyManagers.put(context.getLongNick(), new VChatQuickReplyManager(context, mVideoChatPresenter));
            }

            // Read once, before branching, so the asynchronous callbacks and posted runnables
            // below all use the same custom operation instance.
            final VideoChatCustomOperation videoChatCustomOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
            if (videoChatPushParam != null) {
                final int customType = videoChatPushParam.getCustomType();
                // Only these ten custom types are acted on. A null param or any other type passes
                // through with no effect.
                if (customType == 13001
                        || customType == 13003
                        || customType == 13005
                        || customType == 13002
                        || customType == 13004
                        || customType == 14001
                        || customType == 14003
                        || customType == 14005
                        || customType == 14002
                        || customType == 14004) {
                    //自己发出的音视频消息不做处理
                    if (videoChatPushParam.getSenderLongNick() != null && context.getLongNick() != null
                            && Utils.getShortNick(videoChatPushParam.getSenderLongNick()).equals(Utils.getShortNick(context.getLongNick()))) {
                        // Messages are treated as self-sent when the short nicks of sender and
                        // receiver match. Among self-sent messages, only refuse and cancel types
                        // (13003, 13002, 14003, 14002) broadcast ACTION_FINISH. Every self-sent
                        // type, those four included, then returns without further handling.
                        if (customType == 13003
                                || customType == 13002
                                || customType == 14003
                                || customType == 14002) {
                            //如果是自己拒绝，发送finish取消弹窗
                            Intent intent = new Intent("ACTION_FINISH");
                            LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);
                        }
                        return;
                    }
                    if (customType == 13001) { // 视频来电
                        // Recorded before the asynchronous lookup, so a cancel arriving while the
                        // lookup is pending can clear it and stop the delayed launch below.
                        mCurrentCallingRoomId = videoChatPushParam.getRoomId();
                        final String roomId = videoChatPushParam.getRoomId();
                        final String senderLongNick = videoChatPushParam.getSenderLongNick();
                        final String senderTargetId = videoChatPushParam.getSenderTargetId();
                        final IConversationServiceFacade conversationService =
                                MsgSdkAPI.getInstance().getDataService(context.getIdentifier(), context.getIdentityType()).getConversationService();
                        if (null != conversationService) {
                            HashMap<String, Object> option = new HashMap<>();
                            // The conversation is looked up by its code only to read its biz type,
                            // which every TargetParam and call message below needs. An empty
                            // result list leaves the call unanswered and shows nothing.
                            conversationService.listConversationByCCodes(Collections.singletonList(videoChatPushParam.getOriginalMessage().getConversationCode()),
                                    option, new DataCallback<List<Conversation>>() {
                                        @Override public void onData(List<Conversation> data) {
                                            if (data.size() > 0 && data.get(0) != null) {
                                                final String bizType = data.get(0).getConversationIdentifier().getBizType();
                                                TargetParam senderTarget = new TargetParam(senderTargetId, senderLongNick, "3", bizType, videoChatPushParam.getConvCCode());
                                                // Stale calls are dropped when the current time
                                                // minus the send time exceeds 60000 ms. Example:
                                                // sent at 1,000,000 and handled at 1,061,000 gives
                                                // 61,000, so it is ignored. A gap of exactly 60,000
                                                // is still handled.
                                                if (ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp()-videoChatPushParam.getSendTime()>60000L ) {
                                                    LogUtils.d("test", " videoChatMessage timeout");
                                                    return;
                                                }
                                                // A non-empty target id in the engine manager means
                                                // another call is active, so the sender gets a busy
                                                // reply flagged false for video. The video path
                                                // applies this check only to calls that passed the
                                                // timeout test.
                                                if (!TextUtils.isEmpty(VChatEngineManager.getInstance().getTargetId())) {
                                                    mVideoChatPresenter.sendLineBusyMsg(false, roomId,senderTarget);
                                                } else {
                                                    final VideoChatMessage videoChatMessage = createVideoChatMsg(videoChatPushParam,bizType);
                                                    videoChatMessage.isVideo = true;
                                                    // Cached before any UI is shown, so
                                                    // getVideoChatMsgCache can return this call to other
                                                    // code until it is cleared.
                                                    cacheVideoChatMsg(videoChatMessage);
                                                    if (!Env.isAppBackground()) {
                                                        // The quick-reply path shows the view on the UI
                                                        // handler at once, then clears the cache because the
                                                        // view now holds the message.
                                                        if (videoChatCustomOperation.useQuickReplyView()) {
                                                            UIHandler.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    showQuickReplyView(context.getLongNick(), videoChatMessage);
                                                                    clearVideoChatMsgCache();
                                                                }
                                                            });
                                                        } else {
                                                            // The full receive screen opens after a 1000 ms
                                                            // delay. When the runnable fires, it launches only
                                                            // if this push's room id still equals the static
                                                            // one. A cancel within that second nulls the static
                                                            // id, and a newer incoming call overwrites it, so
                                                            // either case skips this launch. After the check
                                                            // passes, the id is cleared so it is consumed once.
                                                            UIHandler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (videoChatPushParam.getRoomId().equals(mCurrentCallingRoomId)) {
                                                                        IVideoVoiceChatService iVideoVoiceChatService = DelayInitContainer.getInstance().get(IVideoVoiceChatService.class, context.getIdentifier(), context.getIdentityType());
                                                                        if (iVideoVoiceChatService != null) {
                                                                            iVideoVoiceChatService.startVideoChatReceiveActivity(Utils.getApplication(), new TargetParam(videoChatPushParam.getSenderTargetId(), videoChatPushParam.getSenderLongNick(), "3", bizType, videoChatPushParam.getConvCCode()), context, videoChatPushParam.getRoomId(),videoChatPushParam.getNick(),videoChatPushParam.getAvatarUrl(),videoChatPushParam.getIntroduction(), videoChatPushParam.getTitle());
                                                                        }
                                                                        mCurrentCallingRoomId = null;
                                                                    }
                                                                }
                                                            }, 1000L);
                                                        }
                                                    } else {
                                                        // While the app is in the background, no screen or
                                                        // view is shown. A system notification is posted
                                                        // instead, and the cached message is left in place.
                                                        handleBackgroundNotify(videoChatPushParam, context);
                                                    }
                                                }
                                            }
                                        }

                                        // Lookup errors are ignored, so a failed lookup leaves the
                                        // incoming call with no reaction at all.
                                        @Override public void onError(String code, String msg, Object reserve) {

                                        }

                                        @Override public void onComplete() {

                                        }
                                    });
                        }
                    } else if (customType == 13003) { // 视频被拒绝
                        // The refusal payload is attached to the broadcast only when non-empty.
                        // Receivers must treat EXTRA_REFUSED_MSG as optional.
                        String json = videoChatPushParam.getMessage();
                        Intent intent = new Intent("ACTION_REFUSED");
                        if (!TextUtils.isEmpty(json)) {
                            intent.putExtra("EXTRA_REFUSED_MSG", json);
                        }
                        LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);
                    } else if (customType == 13004) { // 视频通话中挂断
                        // A hang-up during a call drops the cached call, notifies listeners and
                        // hides the quick-reply view if that mode is in use. It does not touch
                        // mCurrentCallingRoomId.
                        clearVideoChatMsgCache();
                        Intent intent = new Intent("ACTION_CALLER_HANG_UP");
                        LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);

                        if (videoChatCustomOperation.useQuickReplyView()) {
                            hideQuickReplyView(context.getLongNick());
                        }
                    } else if (customType == 13002) { // 视频取消
                        // Clearing the room id here stops a pending delayed launch of the receive
                        // screen for this call, as the runnable compares against this id.
                        mCurrentCallingRoomId = null;
                        clearVideoChatMsgCache();
                        Intent intent = new Intent("ACTION_CALLER_CANCEL");
                        // Carries the caller's target id so listeners can match the cancel to the
                        // caller they are showing.
                        intent.putExtra("ACTION_CALLER_CANCEL_ID", videoChatPushParam.getSenderTargetId());
                        LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);
                        if (videoChatCustomOperation.useQuickReplyView()) {
                            hideQuickReplyView(context.getLongNick());
                        }
                    } else if (customType == 13005) { //语音/视频电话接听
                        // The accept event uses the same action name for voice and video, with the
                        // multi-chat flag always false on this path.
                        Intent intent = new Intent("ACTION_ON_CALL_ACCPET");
                        intent.putExtra("EXTRA_IS_MULTI_CHAT", false);
                        LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);
                    } else if (customType == 14001) { // 语音来电
                        final String roomId = videoChatPushParam.getRoomId();
                        // Set before the asynchronous lookup for the same reason as the video
                        // path: a cancel can still clear it before the delayed launch runs.
                        mCurrentCallingRoomId = videoChatPushParam.getRoomId();
                        final String senderLongNick = videoChatPushParam.getSenderLongNick();
                        final String senderTargetId = videoChatPushParam.getSenderTargetId();
                        final IConversationServiceFacade conversationService =
                                MsgSdkAPI.getInstance().getDataService(context.getIdentifier(), context.getIdentityType()).getConversationService();
                        if (null != conversationService) {
                            HashMap<String, Object> option = new HashMap<>();
                            conversationService.listConversationByCCodes(Collections.singletonList(videoChatPushParam.getOriginalMessage().getConversationCode()),
                                    option, new DataCallback<List<Conversation>>() {
                                        @Override public void onData(List<Conversation> data) {
                                            if (data.size() > 0 && data.get(0) != null) {
                                                final String bizType = data.get(0).getConversationIdentifier().getBizType();
                                                TargetParam senderTarget = new TargetParam(senderTargetId, senderLongNick, "3", bizType, videoChatPushParam.getConvCCode());

                                                // Unlike the video path, the voice path checks busy
                                                // before the timeout, so a voice call older than 60
                                                // s still draws a busy reply when a call is active.
                                                if (!TextUtils.isEmpty(VChatEngineManager.getInstance().getTargetId())) {
                                                    mVideoChatPresenter.sendLineBusyMsg(true, roomId,senderTarget);
                                                    return;
                                                }
                                                if (ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp()
                                                        -videoChatPushParam.getSendTime()>60000L ) {
                                                    LogUtils.d("test", " videoChatMessage timeout");
                                                    return;
                                                }
                                                final VideoChatMessage videoChatMessage = createVideoChatMsg(videoChatPushParam,bizType);
                                                // isVideo false marks the cached message and
                                                // quick-reply view as a voice call, while the video
                                                // path sets it true.
                                                videoChatMessage.isVideo = false;
                                                cacheVideoChatMsg(videoChatMessage);

                                                if (!Env.isAppBackground()) {
                                                    if (videoChatCustomOperation.useQuickReplyView()) {
                                                        UIHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                showQuickReplyView(context.getLongNick(), videoChatMessage);
                                                                clearVideoChatMsgCache();
                                                            }
                                                        });
                                                    } else {
                                                        // Mirrors the video delayed launch but opens the
                                                        // voice receive screen, again only if the room id is
                                                        // still current after 1000 ms.
                                                        UIHandler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (videoChatPushParam.getRoomId().equals(mCurrentCallingRoomId)) {
                                                                    IVideoVoiceChatService iVideoVoiceChatService = DelayInitContainer.getInstance().get(IVideoVoiceChatService.class, context.getIdentifier(), context.getIdentityType());
                                                                    if (iVideoVoiceChatService != null) {
                                                                        iVideoVoiceChatService.startVoiceChatReceiveActivity(Utils.getApplication(), new TargetParam(videoChatPushParam.getSenderTargetId(), videoChatPushParam.getSenderLongNick(), "3", bizType, videoChatPushParam.getConvCCode()), context, videoChatPushParam.getRoomId(),videoChatPushParam.getNick(),videoChatPushParam.getAvatarUrl(),videoChatPushParam.getIntroduction(), videoChatPushParam.getTitle());
                                                                    }
                                                                    mCurrentCallingRoomId = null;
                                                                }
                                                            }
                                                        }, 1000L);
                                                    }
                                                } else {
                                                    handleBackgroundNotify(videoChatPushParam, context);
                                                }
                                            }
                                        }

                                        @Override public void onError(String code, String msg, Object reserve) {

                                        }

                                        @Override public void onComplete() {

                                        }
                                    });
                        }
                    } else if (customType == 14003) { // 语音被拒绝
                        // Voice refusal reuses the video action name and extra, so listeners
                        // cannot tell the two apart from the intent alone.
                        String json = videoChatPushParam.getMessage();
                        Intent intent = new Intent("ACTION_REFUSED");
                        if (!TextUtils.isEmpty(json)) {
                            intent.putExtra("EXTRA_REFUSED_MSG", json);
                        }
                        LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);
                    } else if (customType == 14004) { // 语音通话中挂断
                        clearVideoChatMsgCache();
                        // Unlike refuse, cancel and accept, a voice hang-up has its own action
                        // name, separate from the video ACTION_CALLER_HANG_UP.
                        Intent intent = new Intent("VOICE_ACTION_CALLER_HANG_UP");
                        LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);

                        if (videoChatCustomOperation.useQuickReplyView()) {
                            hideQuickReplyView(context.getLongNick());
                        }
                    } else if (customType == 14002) { // 语音取消
                        // Cancelling a voice call clears the same static room id as video cancel,
                        // stopping any pending delayed launch.
                        mCurrentCallingRoomId = null;
                        clearVideoChatMsgCache();
                        Intent intent = new Intent("ACTION_CALLER_CANCEL");
                        intent.putExtra("ACTION_CALLER_CANCEL_ID", videoChatPushParam.getSenderTargetId());
                        LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);
                        if (videoChatCustomOperation.useQuickReplyView()) {
                            hideQuickReplyView(context.getLongNick());
                        }
                    } else if (customType == 14005) { //语音/视频电话接听
                        // Sends the same accept broadcast as type 13005.
                        Intent intent = new Intent("ACTION_ON_CALL_ACCPET");
                        intent.putExtra("EXTRA_IS_MULTI_CHAT", false);
                        LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);
                    }
                }
            }
        } catch (Throwable e) {
            // Only failures in the synchronous part are caught and logged here. Lookup callbacks
            // and posted runnables run later, outside this try block.
            MessageLog.e("vc","handleVideoChatPushMessage exception: " + e.getMessage());
        }
    }

    @Override
    public void hideQuickReplyView(String userId) {
        // Does nothing for a user with no registered manager, that is, before any push for that
        // long nick has been handled.
        if (mVChatQuickReplyManagers.get(userId) != null) {
            mVChatQuickReplyManagers.get(userId).hideQuickReplyView();
        }
    }

    @Override
    public void showQuickReplyView(String userId, VideoChatMessage videoChatMessage) {
        // Has an effect only once handleVideoChatPushMessage has created a manager for this user.
        // The view is always shown with the application context.
        if (mVChatQuickReplyManagers.get(userId) != null) {
            mVChatQuickReplyManagers.get(userId).showQuickReplyView(Utils.getApplication(), videoChatMessage);
        }
    }
    @NonNull
    private VideoChatMessage createVideoChatMsg(VideoChatPushParam videoChatPushParam, String bizType) {
        VideoChatMessage videoChatMessage = new VideoChatMessage();
        // for quick reply
        videoChatMessage.customType = videoChatPushParam.getCustomType();
        videoChatMessage.roomId = videoChatPushParam.getRoomId();
        videoChatMessage.nick = videoChatPushParam.getNick();
        videoChatMessage.avatarUrl = videoChatPushParam.getAvatarUrl();
        videoChatMessage.introduction = videoChatPushParam.getIntroduction();
        videoChatMessage.title = videoChatPushParam.getTitle();
        videoChatMessage.senderLongNick = videoChatPushParam.getSenderLongNick();
        videoChatMessage.senderTargetId = videoChatPushParam.getSenderTargetId();
        videoChatMessage.time = videoChatPushParam.getSendTime();
        videoChatMessage.receiverTargetId = videoChatPushParam.getReceiverTargetId();
        videoChatMessage.bizType = bizType;
        videoChatMessage.convCcode = videoChatPushParam.getConvCCode();
        return videoChatMessage;
    }

    private void cacheVideoChatMsg(VideoChatMessage videoChatMessage) {
        // Overwrites any earlier cached call without checking it.
        mVideoChatMessage = videoChatMessage;
    }

    private boolean degradeVChatMsg(String configValue) {
        // Returns true only for the exact string "0", so values such as " 0" or "false" keep
        // handling enabled.
        return !TextUtils.isEmpty(configValue) && configValue.equals("0");
    }

    private void handleBackgroundNotify(VideoChatPushParam videoChatPushParam, UserContext userContext) {
        String senderTargetId = videoChatPushParam.getSenderTargetId();
        IChatNotifyProvider iChatNotifyProvider = VideoChatCustomManager.getInstance().getIChatNotifyProvider();
        // Reads the msgtype2text business config and falls back to the environment default, or
        // "{}" when that is missing, so an absent config parses as an empty object.
        String config = ConfigCenterManager.getBusinessConfig("msgtype2text", Env.getDefaultConfig("msgtype_2_text", "{}"));
        try {
            JSONObject jsonObject = JSON.parseObject(config);
            // If either of these keys is present, the call notification is suppressed and only a
            // log line is written.
            if (jsonObject.containsKey("109.101") || jsonObject.containsKey("109.102")) {
                MessageLog.e("dev@degrade", "音视频通话通知屏蔽");
                return;
            }
        } catch (Exception e) {
            // A config that fails to parse is logged and does not block the notification: control
            // falls through to sendNotify.
            MessageLog.e("dev@degrade", Log.getStackTraceString(e));
        }

        // Posts under the original conversation code with channel "im_bc". The title is the short
        // nick of the sender's main account, followed by fixed calling text and two null trailing
        // arguments.
        iChatNotifyProvider.sendNotify(videoChatPushParam.getOriginalMessage().getConversationCode(), "im_bc",
                Utils.getShortNick(Utils.getMainAccouintId(senderTargetId)), "正在呼叫您....", null, null);
    }

    @Override
    public VideoChatMessage getVideoChatMsgCache() {
        // Returns the last incoming call cached by either call path, or null once the quick-reply
        // view, a hang-up or a cancel has cleared it.
        return mVideoChatMessage;
    }

    @Override
    public void clearVideoChatMsgCache() {
        // Also called internally after the quick-reply view is shown and on hang-up or cancel.
        // Callers reading the cache afterwards get null.
        mVideoChatMessage = null;
    }
}
