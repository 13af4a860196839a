/*
 * Picks up a pending incoming video or voice call when the chat page mounts, and starts outgoing
 * calls from chat bubble events. componentWillMount stores the activity and the target nick from
 * the runtime params, then runs checkVideoChatCall. That check consumes a call cached by the push
 * handler only if it is under a minute old and its sender matches the chat target. It then shows
 * either a quick-reply view or the receive screen. handleEvent uses the stored activity and nick
 * for "videochat" and "voicechat" events. Every call-screen path fetches IVideoVoiceChatService
 * from DelayInitContainer by identity and data source, and skips the launch when none is
 * registered.
 */
package com.taobao.message.ui.biz.videochat;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.alibaba.mobileim.common.utils.AccountUtils;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.account.IAccount;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.launcher.server_time.AmpTimeStampManager;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomOperation;
import com.taobao.message.ui.biz.videochat.service.IVideoVoiceChatService;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VideoChatMessage;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;
import com.taobao.message.wangxin.util.WXUtils;

@ExportExtension
public class VideoChatFeature extends ChatBizFeature {
    /**
     * Extension key returned by getName.
     */
    public final static String NAME = "extension.message.chat.videoChat";

    /**
     * Context used to launch outgoing call screens in handleEvent.
     */
    private Activity mActivity;
    /**
     * Read from the "targetNick" runtime param and passed as the nick in outgoing-call
     * TargetParams.
     */
    private String mTargetLongNick;

    //判断一下，要不要在onCreate之后调用
    @Override
    public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
        super.componentWillMount(componentGroup);
        mActivity = componentGroup.getRuntimeContext().getContext();
        mTargetLongNick = componentGroup.getRuntimeContext().getParam().getString("targetNick");
        // Runs on every mount, so a cached call is handled as soon as the chat with its sender is
        // opened.
        checkVideoChatCall();

    }
    /**
     * Returns early at each failed gate: no cache, cache too old, empty target nick, or sender not
     * matching the target.
     */
    private void checkVideoChatCall() {
        try {
            // The push handler holds at most this one cached message; null means no call is
            // waiting.
            VideoChatMessage videoChatMsgCache = VideoChatCustomManager.getInstance().getVideoChatPushHandler().getVideoChatMsgCache();
            if(videoChatMsgCache == null){
                return;
            }
            // Example: cached time 10,000 ms and server time 75,000 ms give a difference of
            // 65,000, which exceeds 60,000, so the call is dropped.
            if( AmpTimeStampManager.instance().getCurrentTimeStamp() - videoChatMsgCache.time > 60 * 1000){//1分钟有效
                if (MessageLog.isDebug()) {
                    MessageLog.d("test", " videoChatMsgCache timeout");
                }
                return;
            }
            if (TextUtils.isEmpty(mTargetNick)) {
                return;
            }

            // Both the target and the sender go through getShortNick then getMainAccount, so the
            // equals check compares values built the same way.
            String mShortTargetId = WXUtils.getMainAccount(AccountUtils.getShortNick(mTargetNick));

            VideoChatCustomOperation videoChatCustomOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
            VideoChatMessage videoMsg = videoChatMsgCache;
            if (videoMsg != null && mShortTargetId.equals(WXUtils.getMainAccount(AccountUtils.getShortNick(videoMsg.senderLongNick)))) {
                // Cleared before anything is shown, so the call is consumed once even if the
                // account or service lookups below fail.
                VideoChatCustomManager.getInstance().getVideoChatPushHandler().clearVideoChatMsgCache();
                if (videoMsg.isVideo) {
                    // The quick-reply view takes precedence over the receive screen, and the
                    // return skips the service lookup; with no usable account, nothing is shown.
                    if (videoChatCustomOperation.useQuickReplyView()) {
                        IAccount iAccount = AccountContainer.getInstance().getAccount(mIdentity);
                        if (iAccount != null && !TextUtils.isEmpty(iAccount.getLongNick())) {
                            VideoChatCustomManager.getInstance().getVideoChatPushHandler().showQuickReplyView(iAccount.getLongNick(), videoMsg);
                        }
                        return;
                    }
                    IVideoVoiceChatService videoVoiceChatService = DelayInitContainer.getInstance().get(IVideoVoiceChatService.class, mIdentity, mDataSource);
                    if (videoVoiceChatService != null) {
                        // Opens the video receive screen with the sender's ids and the room, nick,
                        // avatar, introduction and title from the cached message.
                        videoVoiceChatService.startVideoChatReceiveActivity(Utils.getApplication(), new TargetParam(videoMsg.senderTargetId, videoMsg.senderLongNick, "3", String.valueOf(mBizType), mCCode), new UserContext(mIAccount.getLongNick(), String.valueOf(mIAccount.getUserId()), mIdentity, mDataSource), videoMsg.roomId, videoMsg.nick, videoMsg.avatarUrl, videoMsg.introduction, videoMsg.title);
                    }
                } else {
                    // The voice branch mirrors the video branch and differs only in calling
                    // startVoiceChatReceiveActivity.
                    if (videoChatCustomOperation.useQuickReplyView()) {
                        IAccount iAccount = AccountContainer.getInstance().getAccount(mIdentity);
                        if (iAccount != null && !TextUtils.isEmpty(iAccount.getLongNick())) {
                            VideoChatCustomManager.getInstance().getVideoChatPushHandler().showQuickReplyView(iAccount.getLongNick(), videoMsg);
                        }
                        return;
                    }
                    IVideoVoiceChatService videoVoiceChatService = DelayInitContainer.getInstance().get(IVideoVoiceChatService.class, mIdentity, mDataSource);
                    if (videoVoiceChatService != null) {
                        videoVoiceChatService.startVoiceChatReceiveActivity(Utils.getApplication(), new TargetParam(videoMsg.senderTargetId, videoMsg.senderLongNick, "3", String.valueOf(mBizType), mCCode), new UserContext(mIAccount.getLongNick(), String.valueOf(mIAccount.getUserId()), mIdentity, mDataSource), videoMsg.roomId, videoMsg.nick, videoMsg.avatarUrl, videoMsg.introduction, videoMsg.title);
                    }
                }
            }

        } catch (Throwable e) {
            // Any failure, including a null account or operation, is printed and swallowed, so
            // mounting the component continues.
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // "videochat" starts an outgoing video call to the current conversation target.
        if (android.text.TextUtils.equals(event.name, "videochat")) {
            IVideoVoiceChatService videoVoiceChatService = DelayInitContainer.getInstance().get(IVideoVoiceChatService.class, mIdentity, mDataSource);
            if (videoVoiceChatService != null) {
                // The last two arguments are passed as empty strings.
                videoVoiceChatService.startVideoChatCallActivity(mActivity, new TargetParam(mTarget.getTargetId(), mTargetLongNick, mTarget.getTargetType(), String.valueOf(mBizType), mConversation.getConversationCode()),
                        new UserContext(AccountContainer.getInstance().getAccount(mIdentity).getLongNick(), String.valueOf(AccountContainer.getInstance().getAccount(mIdentity).getUserId()), mIdentity, mDataSource),
                        "",
                        ""
                );
            }
            // Returns true even when no service is registered, so the event is never passed on to
            // the superclass.
            return true;
        } else if (android.text.TextUtils.equals(event.name, "voicechat")) {
            IVideoVoiceChatService videoVoiceChatService = DelayInitContainer.getInstance().get(IVideoVoiceChatService.class, mIdentity, mDataSource);
            if (videoVoiceChatService != null) {
                videoVoiceChatService.startVoiceChatCallActivity(mActivity, new TargetParam(mTarget.getTargetId(), mTargetLongNick, mTarget.getTargetType(), String.valueOf(mBizType), mConversation.getConversationCode()),
                        new UserContext(AccountContainer.getInstance().getAccount(mIdentity).getLongNick(), String.valueOf(AccountContainer.getInstance().getAccount(mIdentity).getUserId()), mIdentity, mDataSource),
                        "",
                        ""
                );
            }
            return true;
        }
        // Events with any other name go to the base feature.
        return super.handleEvent(event);
    }

    @Override
    public long delayInitTime() {
        return 300;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

}
