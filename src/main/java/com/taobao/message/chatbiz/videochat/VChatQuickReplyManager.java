/*
 * Shows an in-app banner for an incoming video or voice call push, one banner at a time, and acts
 * on the user's answer. showQuickReplyView builds the layout, wires the accept and reject buttons,
 * and hands the view to a banner container from NotificationBannerContainerFactory. Accept asks
 * for runtime permissions and then starts the call activity; reject sends a reject message through
 * the presenter and hides the banner. The static isCreated flag marks that the banner slot is
 * taken, and while it is set, new invites get a busy reply instead of a banner. Every method first
 * checks the static $ipChange hook and, when it is set, hands the call to it instead of running
 * its own body.
 */
package com.taobao.message.chatbiz.videochat;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.mobileim.vchat.model.VideoChatPushParam;
import com.alibaba.mobileim.vchat.presenter.VideoChatPresenter;
import com.alibaba.mobileim.vchat.ui.VideoChatActivity;
import com.alibaba.mobileim.vchat.ui.VoiceChatActivity;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.notification.inner.banner.INotificationBanner;
import com.taobao.message.notification.inner.banner.NotificationBannerContainerFactory;
import com.taobao.homeai.permission.PermissionRequest;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 视频快速回复管理类
 */
public class VChatQuickReplyManager {

    /**
     * When this hook is non-null, each method here passes its signature string and arguments to it
     * and returns without running the rest of its body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Sends the busy and reject messages; it is used from the show path and from the reject button
     * listeners.
     */
    private VideoChatPresenter mVideoChatPresenter;
    private UserContext mUserContext;
    /**
     * Static, so one flag is shared by every instance. It is set when a banner slot is claimed and
     * cleared by hideQuickReplyView, by the banner's dismiss listener, by a tap on accept, or when
     * no container could be created.
     */
    private static boolean isCreated = false;

    /**
     * Holds the banner from the most recent successful show so that hideQuickReplyView can dismiss
     * it; a newer show replaces the reference.
     */
    private INotificationBanner mPushBanner = null;

    public VChatQuickReplyManager(UserContext userContext, VideoChatPresenter videoChatPresenter) {
        this.mUserContext = userContext;
        this.mVideoChatPresenter = videoChatPresenter;
    }

    /**
     * Shows an answer/reject banner for an incoming call push. Null params and a custom type of 0
     * are ignored. 13001 builds the video layout and 14001 the voice layout; any other type shows
     * nothing. Anything thrown while building the banner is caught and dropped, so the caller
     * never sees a failure; the banner slot it took is freed again.
     */
    public void showQuickReplyView(final Context context, final VideoChatPushParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showQuickReplyView.(Landroid/content/Context;Lcom/alibaba/mobileim/vchat/model/VideoChatPushParam;)V", new Object[]{this, context, param});
            return;
        }
        // Becomes true only once this call has set isCreated. The catch block then frees the slot
        // only if this call took it. A throw before that point, for example while sending a busy
        // reply for a banner that is already up, leaves the other banner's flag untouched.
        boolean claimed = false;
        try {
            if (param != null && param.getCustomType() != 0) {
                int customType = param.getCustomType();
                final String nick;
                final String avatarUrl;
                if (customType == 13001) {
                    final String channelId = param.getRoomId();
                    nick = param.getNick();
                    avatarUrl = param.getAvatarUrl();
                    final String senderId = param.getSenderId();
                    // A banner is already up, so this invite gets a busy reply and no second
                    // banner is built. This branch passes false to sendLineBusyMsg; the voice
                    // branch passes true.
                    if (isCreated) {
                        mVideoChatPresenter.sendLineBusyMsg(false, channelId, senderId);
                        return;
                    }
                    // Set before the views are built. If no banner container is created below, the
                    // flag is cleared again; otherwise later invites get busy replies until the
                    // banner is dismissed.
                    isCreated = true;
                    claimed = true;
                    // Density converts dp to pixels. For example, with density 3.0 the banner
                    // height below is (int)(74 * 3.0) = 222 px.
                    float density = context.getResources().getDisplayMetrics().density;
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    // Inflated with the application context and a null root, so the layout params
                    // are set by hand below. The MATCH_PARENT values are then overwritten with the
                    // full screen width and a fixed 74 dp height.
                    FrameLayout contentView = (FrameLayout) LayoutInflater.from(Utils.getApplication()).inflate(R.layout.aliwx_video_chat_quick_answer_layout, null);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = width;
                    lp.height = (int) (74 * density);
                    contentView.setLayoutParams(lp);
                    TextView acceptPTv = (TextView) contentView.findViewById(R.id.videochat_qa_accept_tv);
                    acceptPTv.setOnClickListener(new View.OnClickListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            // Ignores the tap if the slot is already free, so a second tap does
                            // not start another permission prompt. The flag is cleared before the
                            // prompt, so a new invite arriving meanwhile gets a banner rather than
                            // a busy reply.
                            if (!isCreated) {
                                return;
                            }
                            isCreated = false;
                            // Video needs both the camera and the microphone. The rationale text
                            // is shown when the user has to be asked.
                            PermissionRequest.buildTask(context, new String[] {
                                    "android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
                                    .setRationale("当您接听视频通话时需要系统授权权限").onGranted(new Runnable() {

                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    // The call screen opens, and the banner is hidden, only for a
                                    // non-null sender id longer than 8 characters. Otherwise the
                                    // banner stays up until it is dismissed or times out.
                                    if (senderId != null && senderId.length() > 8) {
                                        startVideoChatActivity(senderId, channelId, nick);
                                        hideQuickReplyView();
                                    }
                                }
                            }).onDenied(new Runnable() {

                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    // Denial does nothing beyond the hook check; the banner is
                                    // left as it is.
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    }
                                }
                            }).execute();
                        }
                    });
                    View rejectView = contentView.findViewById(R.id.videochat_qa_cancel_tv);
                    rejectView.setOnClickListener(new View.OnClickListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            // Reject tells the other side through the presenter, then hides the
                            // banner, which also frees the slot.
                            mVideoChatPresenter.sendVideoChatRejectMsg(channelId, senderId);
                            hideQuickReplyView();
                        }
                    });
                    TextView sendNickTV = (TextView) contentView.findViewById(R.id.videochat_qa_send_nick_tv);
                    sendNickTV.setText(nick);
                    TUrlImageView headIv = (TUrlImageView) contentView.findViewById(R.id.videochat_qa_head_iv);
                    headIv.setImageUrl(avatarUrl);
                    // The factory may return null. In that case the else branch clears isCreated
                    // so later invites are not answered busy with no banner on screen.
                    mPushBanner = NotificationBannerContainerFactory.instance().createInnerPushContainer(context);
                    if (mPushBanner != null) {
                        // The second argument handles taps on the banner body and does nothing
                        // besides the hook check. The dismiss listener clears isCreated, so a
                        // banner that closes by itself or is swiped away frees the slot.
                        mPushBanner.initBanner(contentView, new View.OnClickListener() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View view) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});

                                }
                            }
                        }, new PopupWindow.OnDismissListener() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onDismiss() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onDismiss.()V", new Object[]{this});
                                    return;
                                }
                                isCreated = false;
                            }
                        });
                        // Passes 60000 as the banner's display duration before showing it.
                        mPushBanner.setDuration(60000);
                        mPushBanner.show();
                    } else {
                        isCreated = false;
                    }

                    return;
                } else if (customType == 14001) {
                    // The voice branch mirrors the video branch, with three differences: it uses
                    // the voice layout and ids, it requests only RECORD_AUDIO, and it passes the
                    // avatar URL on to the voice activity.
                    final String channelId = param.getRoomId();
                    nick = param.getNick();
                    avatarUrl = param.getAvatarUrl();
                    final String senderId = param.getSenderId();
                    if (isCreated) {
                        // The busy reply passes true here, where the video branch passes false.
                        mVideoChatPresenter.sendLineBusyMsg(true, channelId, senderId);
                        return;
                    }
                    isCreated = true;
                    claimed = true;
                    float density = context.getResources().getDisplayMetrics().density;
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    FrameLayout contentView = (FrameLayout) LayoutInflater.from(Utils.getApplication()).inflate(R.layout.aliwx_voice_chat_quick_answer_layout, null);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = width;
                    lp.height = (int) (74 * density);
                    contentView.setLayoutParams(lp);
                    TextView acceptPTv = (TextView) contentView.findViewById(R.id.voicechat_qa_accept_tv);
                    acceptPTv.setOnClickListener(new View.OnClickListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            if (!isCreated) {
                                return;
                            }
                            isCreated = false;
                            // Voice calls need only the microphone permission.
                            PermissionRequest.buildTask(context, new String[] {"android.permission.RECORD_AUDIO"})
                                    .setRationale("当您接听语音通话时需要系统授权权限").onGranted(new Runnable() {

                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    // The same sender-id length rule as the video branch: ids of 8
                                    // characters or fewer leave the banner in place.
                                    if (senderId != null && senderId.length() > 8) {
                                        startVoiceChatActivity(senderId, channelId, nick, avatarUrl);
                                        hideQuickReplyView();
                                    }
                                }
                            }).onDenied(new Runnable() {

                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange != null) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    }
                                }
                            }).execute();
                        }
                    });
                    View rejectView = contentView.findViewById(R.id.voicechat_qa_cancel_tv);
                    rejectView.setOnClickListener(new View.OnClickListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                return;
                            }
                            // Uses the voice-specific reject message, then hides the banner.
                            mVideoChatPresenter.sendVoiceChatRejectMsg(channelId, senderId);
                            hideQuickReplyView();
                        }
                    });
                    TextView sendNickTV = (TextView) contentView.findViewById(R.id.voicechat_qa_send_nick_tv);
                    sendNickTV.setText(nick);
                    TUrlImageView headIv = (TUrlImageView) contentView.findViewById(R.id.voicechat_qa_head_iv);
                    headIv.setImageUrl(avatarUrl);
                    // A null container clears the flag again in the else branch below.
                    mPushBanner = NotificationBannerContainerFactory.instance().createInnerPushContainer(context);
                    if (mPushBanner != null) {
                        mPushBanner.initBanner(contentView, new View.OnClickListener() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onClick(View view) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});

                                }
                            }
                        }, new PopupWindow.OnDismissListener() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onDismiss() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onDismiss.()V", new Object[]{this});
                                    return;
                                }
                                isCreated = false;
                            }
                        });
                        mPushBanner.setDuration(60000);
                        mPushBanner.show();
                    } else {
                        isCreated = false;
                    }

                    return;
                }
            }
        } catch (Throwable t) {
            // Any Throwable raised while building or showing is swallowed here. The slot is
            // released, through hideQuickReplyView, only if this call had claimed it.
            if (claimed) {
                hideQuickReplyView();
            }
        }
    }

    /**
     * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required; Android refuses
     * to start an activity from a non-activity context without it. The user context, sender id,
     * channel id and nick travel as intent extras, and EXTRA_OPEN_TYPE is fixed at 4.
     */
    private void startVideoChatActivity(String senderId, String channelId, String nick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startVideoChatActivity.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, senderId, channelId, nick});
            return;
        }
        Intent intent = new Intent();
        intent.setClass(Utils.getApplication(), VideoChatActivity.class);
        intent.putExtra("user_context", mUserContext);
        intent.putExtra("EXTRA_TARGET_ID", senderId);
        intent.putExtra("EXTRA_CHANNEL_ID", channelId);
        intent.putExtra("VideoChatNick", nick);
        intent.putExtra("EXTRA_OPEN_TYPE", 4);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApplication().startActivity(intent);
    }

    /**
     * Same launch as the video case, plus the avatar URL under "VideoChatAvatarUrl" so the voice
     * screen can show it.
     */
    private void startVoiceChatActivity(String senderId, String channelId, String nick, String avatarUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startVoiceChatActivity.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, senderId, channelId, nick, avatarUrl});
            return;
        }
        Intent intent = new Intent();
        intent.setClass(Utils.getApplication(), VoiceChatActivity.class);
        intent.putExtra("user_context", mUserContext);
        intent.putExtra("EXTRA_TARGET_ID", senderId);
        intent.putExtra("EXTRA_CHANNEL_ID", channelId);
        intent.putExtra("VideoChatNick", nick);
        intent.putExtra("EXTRA_OPEN_TYPE", 4);
        intent.putExtra("VideoChatAvatarUrl", avatarUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApplication().startActivity(intent);
    }

    /**
     * Dismisses and drops the current banner if there is one. isCreated is cleared even when no
     * banner is held, so this call also frees the slot after a failed build.
     */
    public void hideQuickReplyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideQuickReplyView.()V", new Object[]{this});
            return;
        }
        if (mPushBanner != null) {
            mPushBanner.dismiss();
            mPushBanner = null;
        }
        isCreated = false;
    }

}
