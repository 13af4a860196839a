/*
 * Shows an in-app banner that offers to accept or reject an incoming video call (custom type
 * 13001) or voice call (14001), and starts the matching call screen when the user accepts.
 * showQuickReplyView reads the call message, builds the banner view, wires the accept and cancel
 * taps and shows the view through a notification banner container. Accepting asks for runtime
 * permissions before startVideoChatActivity or startVoiceChatActivity runs, and both accept and
 * reject end in hideQuickReplyView. A static isCreated flag marks that a banner is up; while it is
 * set, any further incoming call of either type gets a line-busy reply instead of a second banner.
 */
package com.taobao.message.ui.biz.videochat.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.notification.inner.banner.INotificationBanner;
import com.taobao.message.notification.inner.banner.NotificationBannerContainerFactory;
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;
import com.taobao.message.ui.biz.videochat.vchat.presenter.IVideoChatPushHandler;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VideoChatMessage;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VideoChatPresenter;
import com.taobao.message.ui.biz.videochat.vchat.ui.VideoChatActivity;
import com.taobao.message.ui.biz.videochat.vchat.ui.VoiceChatActivity;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;
import com.taobao.runtimepermission.b;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 快速回复视频聊天/音频聊天显示与隐藏
 */
public class VChatQuickReplyManager {
    /**
     * When this hook is set, each method here forwards its name-and-signature string and arguments
     * to it instead of running its own body; each anonymous listener carries a hook of its own.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Static, so every instance shares it, while mPushBanner belongs to one instance. It is true
     * from the moment a banner is claimed until the banner is hidden, dismissed, accepted or fails
     * to build. It decides between building a banner and replying busy, and the accept handlers
     * check it so that a repeated tap does nothing.
     */
    private static boolean isCreated = false;

    /**
     * Banner shown by this instance; each new banner replaces it, and hideQuickReplyView sets it
     * to null. The dismiss listener only clears isCreated and leaves this reference in place.
     */
    private INotificationBanner mPushBanner = null;

    /**
     * Passed unchanged to either call screen as the user_context extra.
     */
    private UserContext mUserContext;

    /**
     * Sends the busy and reject replies back to the caller.
     */
    private VideoChatPresenter mVideoChatPresenter;

    public VChatQuickReplyManager(UserContext userContext, VideoChatPresenter videoChatPresenter) {
        this.mUserContext = userContext;
        mVideoChatPresenter = videoChatPresenter;
    }


    /**
     * 显示快速回复会话框
     *
     * @param context
     * @param vcMessage 视频聊天消息
     */
    public void showQuickReplyView(final Context context,
                                   final VideoChatMessage vcMessage) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("showQuickReplyView.(Landroid/content/Context;Lcom/taobao/message/ui/biz/videochat/vchat/presenter/VideoChatMessage;)V"
                    , new Object[]{this, context, vcMessage});
        } else {
            // Records whether this call set isCreated, so the catch block only clears state it
            // owns. An exception thrown before the claim, or on the busy path, is swallowed
            // without touching the flag.
            boolean claimed = false;
            try {
                // A null message or custom type 0 returns at once; any type other than 13001 or
                // 14001 falls through the switch and does nothing.
                if (vcMessage == null || vcMessage.getCustomType() == 0) return;
                switch (vcMessage.getCustomType()) {
                    // 视频通话
                    case 13001: {
                        final String channelId = vcMessage.getRoomId();
                        final String nick = vcMessage.getNick();
                        final String headUrl = vcMessage.getAvatarUrl();
                        final String senderLongNick = vcMessage.getSenderLongNick();
                        final String senderTargetId = vcMessage.getSenderTargetId();
                        // Built from the sender's target id and long nick plus the message's
                        // bizType and conversation code; the busy reply, the reject reply and the
                        // call screen all use this same target.
                        final TargetParam targetParam = new TargetParam(senderTargetId, senderLongNick, "3", vcMessage.bizType, vcMessage.convCcode);
                        // A banner is already up, so this video call gets a busy reply with false
                        // and no banner of its own; the voice case passes true instead.
                        if (isCreated) {
                            mVideoChatPresenter.sendLineBusyMsg(false, channelId, targetParam);
                            return;
                        }
                        // Set before any view work. hideQuickReplyView, the dismiss listener, a
                        // tap on accept, a missing banner container and a failure while building
                        // the banner reset it.
                        isCreated = true;
                        claimed = true;


                        // The view is inflated with the application context, while its size comes
                        // from the display metrics of the context passed in.
                        Context appContext = Utils.getApplication();
                        float scaleDensity = context.getResources().getDisplayMetrics().density;
                        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
                        LayoutInflater layoutInflater = LayoutInflater.from(appContext); //取得布局打气筒
                        // Inflated with a null parent, so the layout params set below are the only
                        // size the view carries into the banner.
                        FrameLayout quickAnswerView = (FrameLayout) layoutInflater.inflate(R.layout.alimp_video_chat_quick_answer_layout, null);
                        //动态创建布局的坐标
                        FrameLayout.LayoutParams layoutParamter = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParamter.width = windowWidth;
                        // The banner spans the full screen width and is 74 dp tall in pixels; the
                        // int cast truncates, so at density 2.625 the product 194.25 becomes 194
                        // px.
                        layoutParamter.height = (int) (74 * scaleDensity);
                        quickAnswerView.setLayoutParams(layoutParamter);

                        TextView acceptTv = quickAnswerView.findViewById(R.id.videochat_qa_accept_tv);
                        // The listener captures channelId, nick, targetParam and senderLongNick
                        // from this message, so each banner answers the call it was built for.
                        acceptTv.setOnClickListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                } else {
                                    // Single-use guard: the flag is cleared before the permission
                                    // request, so a second tap, or a tap after a hide or dismiss,
                                    // returns here.
                                    if (!isCreated) return;
                                    isCreated = false;
                                    // A video call needs both camera and record-audio. Per the
                                    // inline comments, the first Runnable is the granted path and
                                    // the second the denied path.
                                    b.a(context, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
                                            .a("当您接听视频通话时需要系统授权权限") // 让用户知道为什么需要这个权限
                                            .a(new Runnable() { // 里面直接写授权成功需要做的事情
                                                public static transient volatile IpChange $ipChange;

                                                @Override
                                                public void run() {
                                                    IpChange change = $ipChange;
                                                    if (change != null && change instanceof IpChange) {
                                                        change.ipc$dispatch("run.()V", new Object[]{this});
                                                    } else {
                                                        // The call screen opens only when the sender long
                                                        // nick is non-null and longer than 8 characters;
                                                        // otherwise the grant leaves the banner up, though
                                                        // isCreated is already false.
                                                        if (senderLongNick != null && senderLongNick.length() > 8) {
                                                            startVideoChatActivity(targetParam, channelId, nick);
                                                            hideQuickReplyView();
                                                        }
                                                    }
                                                }
                                            })
                                            .b(new Runnable() { // 授权失败需要做的事情
                                                public static transient volatile IpChange $ipChange;

                                                @Override
                                                public void run() {
                                                    // The denied path runs no body of its own, so the
                                                    // banner is not hidden here.
                                                    IpChange change = $ipChange;
                                                    if (change != null && change instanceof IpChange) {
                                                        change.ipc$dispatch("run.()V", new Object[]{this});
                                                    }
                                                }
                                            }).b();
                                }
                            }

                        });


                        View cancelTv = quickAnswerView.findViewById(R.id.videochat_qa_cancel_tv);
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                } else {
                                    // Reject tells the caller through the presenter, then tears
                                    // the banner down, which also clears isCreated.
                                    mVideoChatPresenter.sendVideoChatRejectMsg(channelId, targetParam);
                                    hideQuickReplyView();
                                }
                            }
                        });

                        TextView nickTV = quickAnswerView.findViewById(R.id.videochat_qa_send_nick_tv);
                        nickTV.setText(nick);

                        TUrlImageView headTV = quickAnswerView.findViewById(R.id.videochat_qa_head_iv);
                        headTV.setImageUrl(headUrl);


                        // If the factory returns null, no banner is shown and isCreated is
                        // cleared again, so later calls get no busy reply.
                        mPushBanner = NotificationBannerContainerFactory.instance().createInnerPushContainer(context);

                        if (mPushBanner != null) {
                            // The first listener passed to initBanner does nothing beyond its
                            // dispatch hook. The second clears isCreated whenever the popup is
                            // dismissed, but does not null mPushBanner.
                            mPushBanner.initBanner(quickAnswerView, new View.OnClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onClick(View v) {
                                    IpChange change = $ipChange;
                                    if (change != null && change instanceof IpChange) {
                                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                    }
                                }
                            }, new PopupWindow.OnDismissListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onDismiss() {
                                    IpChange change = $ipChange;
                                    if (change != null && change instanceof IpChange) {
                                        change.ipc$dispatch("onDismiss.()V", new Object[]{this});
                                    } else {
                                        isCreated = false;
                                    }
                                }
                            });


                            // 60 * 1000 gives 60000, passed as the banner duration.
                            mPushBanner.setDuration(60 * 1000);
                            mPushBanner.show();
                        } else {
                            isCreated = false;
                        }

                        // Runs whether or not a banner was shown, and clears the push handler's
                        // cached call message when a handler is registered.
                        IVideoChatPushHandler pushHandler = VideoChatCustomManager.getInstance().getVideoChatPushHandler();
                        if (pushHandler != null) {
                            pushHandler.clearVideoChatMsgCache();
                        }


                        break;
                    }
                    // 语音通话
                    case 14001: {
                        // Same flow as the video case. It differs in its layout and view ids, a
                        // busy flag of true, the record-audio permission alone, and the avatar URL
                        // passed on to the voice call screen.
                        final String channelId = vcMessage.getRoomId();
                        final String nick = vcMessage.getNick();
                        final String headUrl = vcMessage.getAvatarUrl();
                        final String senderLongNick = vcMessage.getSenderLongNick();
                        final String senderTargetId = vcMessage.getSenderTargetId();
                        final TargetParam targetParam = new TargetParam(senderTargetId, senderLongNick, "3", vcMessage.bizType, vcMessage.convCcode);
                        if (isCreated) {
                            mVideoChatPresenter.sendLineBusyMsg(true, channelId, targetParam);
                            return;
                        }
                        isCreated = true;
                        claimed = true;
                        Context appContext = Utils.getApplication();
                        float scaleDensity = context.getResources().getDisplayMetrics().density;
                        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
                        LayoutInflater layoutInflater = LayoutInflater.from(appContext); //取得布局打气筒
                        FrameLayout quickAnswerView = (FrameLayout) layoutInflater.inflate(R.layout.alimp_voice_chat_quick_answer_layout, null);
                        //动态创建布局的坐标
                        FrameLayout.LayoutParams layoutParamter = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParamter.width = windowWidth;
                        layoutParamter.height = (int) (74 * scaleDensity);
                        quickAnswerView.setLayoutParams(layoutParamter);
                        TextView acceptTv = quickAnswerView.findViewById(R.id.voicechat_qa_accept_tv);
                        acceptTv.setOnClickListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                } else {
                                    // Same single-use guard as the video accept: clearing the flag
                                    // before the permission request makes repeated taps return
                                    // here.
                                    if (!isCreated) return;
                                    isCreated = false;
                                    // Only record-audio is requested here, unlike the video path,
                                    // which also asks for the camera.
                                    b.a(context, new String[]{Manifest.permission.RECORD_AUDIO})
                                            .a("当您接听语音通话时需要系统授权权限") // 让用户知道为什么需要这个权限
                                            .a(new Runnable() { // 里面直接写授权成功需要做的事情
                                                public static transient volatile IpChange $ipChange;

                                                @Override
                                                public void run() {
                                                    IpChange change = $ipChange;
                                                    if (change != null && change instanceof IpChange) {
                                                        change.ipc$dispatch("run.()V", new Object[]{this});
                                                    } else {
                                                        if (senderLongNick != null && senderLongNick.length() > 8) {
                                                            // Unlike the video path, the avatar URL is passed to
                                                            // the call screen as well.
                                                            startVoiceChatActivity(targetParam, channelId, nick, headUrl);
                                                            hideQuickReplyView();
                                                        }
                                                    }
                                                }
                                            })
                                            .b(new Runnable() { // 授权失败需要做的事情
                                                public static transient volatile IpChange $ipChange;

                                                @Override
                                                public void run() {
                                                    IpChange change = $ipChange;
                                                    if (change != null && change instanceof IpChange) {
                                                        change.ipc$dispatch("run.()V", new Object[]{this});
                                                    }
                                                }
                                            }).b();
                                }
                            }

                        });

                        View cancelTv = quickAnswerView.findViewById(R.id.voicechat_qa_cancel_tv);
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View v) {
                                IpChange change = $ipChange;
                                if (change != null && change instanceof IpChange) {
                                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                } else {
                                    // Reject sends the voice-specific reject reply, then hides the
                                    // banner and clears isCreated.
                                    mVideoChatPresenter.sendVoiceChatRejectMsg(channelId, targetParam);
                                    hideQuickReplyView();
                                }
                            }
                        });

                        TextView nickTV = quickAnswerView.findViewById(R.id.voicechat_qa_send_nick_tv);
                        nickTV.setText(nick);

                        TUrlImageView headTV = quickAnswerView.findViewById(R.id.voicechat_qa_head_iv);
                        headTV.setImageUrl(headUrl);


                        mPushBanner = NotificationBannerContainerFactory.instance().createInnerPushContainer(context);

                        if (mPushBanner != null) {
                            mPushBanner.initBanner(quickAnswerView, new View.OnClickListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onClick(View v) {
                                    IpChange change = $ipChange;
                                    if (change != null && change instanceof IpChange) {
                                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                    }
                                }
                            }, new PopupWindow.OnDismissListener() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void onDismiss() {
                                    IpChange change = $ipChange;
                                    if (change != null && change instanceof IpChange) {
                                        change.ipc$dispatch("onDismiss.()V", new Object[]{this});
                                    } else {
                                        isCreated = false;
                                    }
                                }
                            });


                            mPushBanner.setDuration(60 * 1000);
                            mPushBanner.show();
                        } else {
                            // No container means no banner, so the claim is released and the next
                            // incoming call builds a banner instead of getting a busy reply.
                            isCreated = false;
                        }

                        IVideoChatPushHandler pushHandler = VideoChatCustomManager.getInstance().getVideoChatPushHandler();
                        if (pushHandler != null) {
                            pushHandler.clearVideoChatMsgCache();
                        }

                        break;
                    }
                }
            } catch (Throwable throwable) {
                // Any failure after the claim, such as a missing view id making findViewById
                // return null, hides any banner already shown and clears isCreated; nothing is
                // rethrown.
                if (claimed) {
                    hideQuickReplyView();
                }
            }
        }
    }


    /**
     * Starts the video call screen from the application context, which has no activity task, so
     * FLAG_ACTIVITY_NEW_TASK is added below.
     */
    private void startVideoChatActivity(TargetParam targetParam, String channelId, String nick) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("startVideoChatActivity.(Lcom/taobao/message/kit/param/TargetParam;Ljava/lang/String;Ljava/lang/String;)V"
                    , new Object[]{this, targetParam, channelId, nick});
        } else {
            Intent intent = new Intent();
            intent.setClass(Utils.getApplication(), VideoChatActivity.class);
            intent.putExtra("user_context", mUserContext);
            intent.putExtra("EXTRA_TARGET_PARAM", targetParam);
            intent.putExtra("EXTRA_CHANNEL_ID", channelId);
            intent.putExtra("VideoChatNick", nick);
            // Both start methods use the same extra keys and the same fixed open type 4; the voice
            // method adds VideoChatAvatarUrl.
            intent.putExtra("EXTRA_OPEN_TYPE", 4);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApplication().startActivity(intent);
        }
    }


    /**
     * Builds the same intent as startVideoChatActivity, aimed at the voice call screen, with the
     * avatar URL as an extra extra.
     */
    private void startVoiceChatActivity(TargetParam targetParam, String channelId, String nick, String headUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("startVoiceChatActivity.(Lcom/taobao/message/kit/param/TargetParam;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, targetParam, channelId, nick, headUrl});
        } else {
            Intent intent = new Intent();
            intent.setClass(Utils.getApplication(), VoiceChatActivity.class);
            intent.putExtra("user_context", mUserContext);
            intent.putExtra("EXTRA_TARGET_PARAM", targetParam);
            intent.putExtra("EXTRA_CHANNEL_ID", channelId);
            intent.putExtra("VideoChatNick", nick);
            intent.putExtra("EXTRA_OPEN_TYPE", 4);
            intent.putExtra("VideoChatAvatarUrl", headUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApplication().startActivity(intent);
        }
    }

    /**
     * Dismisses and drops this instance's banner if it has one, and clears isCreated in every
     * case, so a call with no banner still frees the shared flag for the next incoming call.
     */
    public void hideQuickReplyView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("hideQuickReplyView.()V", new Object[]{this});
        } else {
            if (mPushBanner != null) {
                mPushBanner.dismiss();
                // Nulling the reference keeps a later hide from dismissing the same banner a
                // second time.
                mPushBanner = null;
            }
            isCreated = false;
        }
    }
}
