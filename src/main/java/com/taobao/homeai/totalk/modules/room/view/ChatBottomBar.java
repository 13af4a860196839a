/*
 * Builds the bottom bar of a chat room: it inflates one layout, wires up the close, invite, hand
 * and speaker controls, and forwards each tap to the RoomActionListener that setBottomBarAction
 * stored, ignoring taps while none is set. initBottomBar is the main entry point. From the current
 * user's view model it picks one of three layouts (admin, speaker or listener) and passes mute
 * display to setSpeakerState, which uses playSpeakerSoundLottie for the unmuted animation. A
 * notice list is fed through addNoticEvent and kept scrolled to its newest item. Each method first
 * checks the static $ipChange and, when one is installed, hands its call to it instead of running
 * its own body.
 */
package com.taobao.homeai.totalk.modules.room.view;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.message.accs.model.ChatMessageModel;
import com.taobao.homeai.totalk.modules.room.adapter.NoticeAdapter;
import com.taobao.homeai.totalk.modules.room.viewmodel.UserInfoViewModel;

public class ChatBottomBar extends FrameLayout {
    /**
     * When this is non-null, each method here passes its name, signature and arguments to
     * ipc$dispatch and skips its own body; while it stays null, the code below runs.
     */
    public static transient volatile IpChange $ipChange;
    public TextView mBottomMsgTipTv;
    public Context mContext;
    /** 举手 开始发言 */
    public FrameLayout mHandControllerFt;
    public LottieAnimationView mHandStateIv;

    /** 点击变更 静音和非静音 */
    public LottieAnimationView mSpeakerSoundLv;
    /** 有人申请 */
    public View mNewSpeakerRequestTip;
    /**
     * Last view model applied by initBottomBar; the next one is compared against it so that an
     * unchanged state does not rebuild listeners or restart animations.
     */
    public UserInfoViewModel mCurrentUserViewModel;
    private RecyclerView mNoticeRecyclerView;
    private NoticeAdapter mNoticeAdapter;
    /**
     * Receiver for all button actions; it is null until setBottomBarAction is called, and each
     * click handler checks it before use.
     */
    public RoomActionListener mAction;

    /**
     * Only stores the listener; the handlers read mAction at click time, so setting it after
     * initBottomBar still takes effect.
     */
    public void setBottomBarAction(RoomActionListener action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBottomBarAction.(Lcom/taobao/homeai/totalk/modules/room/view/a;)V", new Object[]{this, action});
            return;
        } else {
            mAction = action;
        }
    }

    /**
     * Shows the red dot on the hand control; only the admin's hand click handler in initBottomBar
     * hides it again.
     */
    public void showNewMessageTip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showNewMessageTip.()V", new Object[]{this});
        } else {
            mNewSpeakerRequestTip.setVisibility(VISIBLE);
        }
    }

    /**
     * The tip view is made visible and given its text; hideBottomTip later hides it but leaves the
     * text in place.
     */
    public void showBottomTip(String tip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showBottomTip.(Ljava/lang/String;)V", new Object[]{this, tip});
        } else {
            mBottomMsgTipTv.setVisibility(VISIBLE);
            mBottomMsgTipTv.setText(tip);
        }
    }

    public void hideBottomTip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideBottomTip.()V", new Object[]{this});
        } else {
            mBottomMsgTipTv.setVisibility(GONE);
        }
    }

    /**
     * All three constructors end in init, so inflation and view lookup happen whichever one the
     * layout system or code uses.
     */
    public ChatBottomBar(Context context) {
        super(context);
        init(context);
    }

    public ChatBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates with this bar as the parent, so the layout's views become children of the bar and
     * findViewById works on either this or the returned view.
     */
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chatroom_bottombar, this);
        mBottomMsgTipTv = (TextView) findViewById(R.id.tv_bottom_msg_tip);
        mNoticeRecyclerView = (RecyclerView) findViewById(R.id.rv_notice);
        mContext = context;

        // The close and invite buttons do nothing, rather than fail, when no listener has been set
        // yet.
        view.findViewById(R.id.iv_mini_close).setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (mAction != null) mAction.minimize();
            }
        });
        view.findViewById(R.id.tv_invite_users).setOnClickListener(new OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                } else if (mAction != null) mAction.openInviteFollowers();
            }
        });
        //用户举手
        mHandControllerFt = (FrameLayout) view.findViewById(R.id.ft_speaker_apply);
        mHandStateIv = (LottieAnimationView) view.findViewById(R.id.iv_hand_state);
        mSpeakerSoundLv = (LottieAnimationView) view.findViewById(R.id.btn_speaker_sound);
        mNewSpeakerRequestTip = view.findViewById(R.id.v_new_speaker_request_tip);


        mNoticeRecyclerView = (RecyclerView) view.findViewById(R.id.rv_notice);
        // The adapter gets the view's context, and the LinearLayoutManager lays the notices out as
        // a vertical list.
        mNoticeAdapter = new NoticeAdapter(mContext);
        mNoticeRecyclerView.setAdapter(mNoticeAdapter);
        mNoticeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));


        // A newly constructed ChatMessageModel is added at once, so the notice list starts with
        // one item and is scrolled to it.
        ChatMessageModel chatMessageModel = new ChatMessageModel();
        addNoticEvent(chatMessageModel);
    }

    /**
     * Appends to the adapter, then scrolls to count - 1, the item just added; with one item after
     * the add, that is position 0. It needs init to have created mNoticeAdapter first.
     */
    public void addNoticEvent(ChatMessageModel chatMessageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("addNoticEvent.(Lcom/taobao/homeai/message/accs/model/ChatMessageModel;)V", new Object[]{this, chatMessageModel});
            return;
        }

        mNoticeAdapter.add(chatMessageModel);
        mNoticeRecyclerView.scrollToPosition(mNoticeAdapter.getItemCount() - 1);
    }

    /**
     * true stops any running speaker animation and shows the static mute icon; false starts the
     * looping sound animation, which playSpeakerSoundLottie leaves alone if it is already running.
     * The click listener is set again on each call and always asks for a toggle, so the icon
     * changes only when the caller calls this again with the new value.
     */
    public void setSpeakerState(boolean isMute) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSpeakerState.(Z)V", new Object[]{this, new Boolean(isMute)});
            return;
        }
        // Any exception from the animation or image calls is printed and swallowed, so a failed
        // icon update does not reach the caller.
        try {
            if (isMute) {
                //设置静音状态icon
                mSpeakerSoundLv.cancelAnimation();
                mSpeakerSoundLv.setImageResource(R.drawable.icon_chat_mute);
            } else {
                playSpeakerSoundLottie(mSpeakerSoundLv);
            }

            mSpeakerSoundLv.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else if (mAction != null) mAction.toggleMute();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部栏自动显示
     * 1. 我不是演讲者是观察者
     * 2. 我是演讲者
     * 3. 我是管理员
     */
    public void initBottomBar(UserInfoViewModel infoViewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initBottomBar.(Lcom/taobao/homeai/totalk/modules/room/viewmodel/UserInfoViewModel;)V", new Object[]{this, infoViewModel});
            return;
        }

        // infoViewModel must not be null, because isAdmin is called on it below. When the stored
        // model reports the same state, the call returns and the existing listeners and animations
        // stay.
        if (mCurrentUserViewModel != null && mCurrentUserViewModel.isStateSame(infoViewModel)) {
            return;
        }

        // The model is stored before the branches, so the next call compares against it. Admin is
        // tested before speaker, so a user who is both gets the admin layout.
        mCurrentUserViewModel = infoViewModel;
        if (infoViewModel.isAdmin()) {
            //我是管理员 显示向别人发言按钮。 话筒按钮是否静音 。
            mHandControllerFt.setVisibility(VISIBLE);
            // An admin tap hides the new-request dot before opening the hand-up admin screen; the
            // dot comes back only on the next showNewMessageTip.
            mHandControllerFt.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    //去掉小红点
                    mNewSpeakerRequestTip.setVisibility(GONE);
                    if (mAction != null) {
                        mAction.openHandUpAdmin();
                    }
                }
            });
            mSpeakerSoundLv.setVisibility(VISIBLE);


            // The admin's hand is a static image; cancelling first stops any hand-up animation
            // left over from a listener layout.
            mHandStateIv.cancelAnimation();
            mHandStateIv.setImageResource(R.drawable.icon_chat_raise_hand_admin);

            // Play, then set state: if the admin is muted, setSpeakerState cancels the loop just
            // started and shows the mute icon; if not, its play call returns early because the
            // loop is already running.
            playSpeakerSoundLottie(mSpeakerSoundLv);
            setSpeakerState(infoViewModel.isMute());

        } else if (infoViewModel.isSpeaker()) {
            //我是发言人 显示话筒是否静音。
            mHandControllerFt.setVisibility(GONE);
            // Speakers get no hand control, only the mute toggle.
            mSpeakerSoundLv.setVisibility(VISIBLE);
            setSpeakerState(infoViewModel.isMute());
        } else {
            //我是观察者。不显示话筒
            mSpeakerSoundLv.setVisibility(GONE);
            // The listener layout resets the hand (unselected, hand-up animation loaded at frame
            // 0), so a raise from an earlier role does not carry over.
            mSpeakerSoundLv.cancelAnimation();
            mHandControllerFt.setVisibility(VISIBLE);
            mHandStateIv.setSelected(false);
            mHandStateIv.cancelAnimation();
            mHandStateIv.setAnimation(R.raw.anim_hand_up);
            mHandStateIv.setProgress(0);
            //我是观察者。显示举手发言按钮。
            mHandControllerFt.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    if (null == mAction) {
                        return;
                    }

                    // Selected marks a raised hand. A tap while selected rewinds the animation to
                    // frame 0 and clears the selection before cancelRaiseHands. Otherwise the
                    // animation plays once from frame 0, and raiseHands is called at once, without
                    // waiting for the animation to finish.
                    if (mHandStateIv.isSelected()) {
                        mHandStateIv.cancelAnimation();
                        mHandStateIv.setProgress(0);
                        mHandStateIv.setSelected(false);
                        //点取消 回到初始状态
                        mAction.cancelRaiseHands();
                    } else {

                        mHandStateIv.cancelAnimation();
                        mHandStateIv.setProgress(0);
                        mHandStateIv.loop(false);
                        mHandStateIv.playAnimation();
                        //点发言
                        mAction.raiseHands();
                        // A new listener is added on each raise and removes itself on end or
                        // cancel, so listeners do not pile up. Selection is set only at the end of
                        // the animation. A tap during playback therefore takes the raise path
                        // again: cancelAnimation removes the old listener, the animation restarts,
                        // and raiseHands is called again.
                        mHandStateIv.addAnimatorListener(new Animator.AnimatorListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onAnimationStart(Animator animation) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                    return;
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                } else {
                                    mHandStateIv.removeAnimatorListener(this);
                                    mHandStateIv.setSelected(true);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                } else {
                                    mHandStateIv.removeAnimatorListener(this);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                }
                            }
                        });
                    }
                }
            });
            mSpeakerSoundLv.setVisibility(GONE);

        }
    }


    /**
     * Returns early while lv is animating, so repeated calls do not restart the loop from frame 0.
     * It checks only isAnimating, not which animation is loaded. Otherwise it loads the speaker
     * sound animation and loops it without end.
     */
    private void playSpeakerSoundLottie(LottieAnimationView lv) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("playSpeakerSoundLottie.(Lcom/airbnb/lottie/LottieAnimationView;)V", new Object[]{this, lv});
            return;
        }
        if (lv.isAnimating()) {
            return;
        }
        lv.setAnimation(R.raw.anim_bottom_speaker_sound);
        lv.setProgress(0);
        lv.loop(true);
        lv.playAnimation();
    }

    /** Hot-patch entry for super calls; this class exposes none. */
    public static Object ipc$super(ChatBottomBar bar, String name, Object... args) throws InstantReloadException {
        // Always throws InstantReloadException carrying the requested name and its hash; a null
        // name fails earlier, with a NullPointerException from hashCode.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/totalk/modules/room/view/ChatBottomBar"));
    }

}
