/*
 * Drives the caller's side of a one-to-one voice call while the callee has not yet answered.
 * onCreateView builds a presenter from the activity intent's user context, then wires the views:
 * cancel, mute and hands-free controls report to VideoAppMonitor and the hosting
 * VoiceChatActivity, and the callee avatar comes from an intent URL or a profile lookup. One
 * Handler schedules a looping ring tone after 500 ms, a hint toast after 30 s and a no-answer
 * teardown after 60 s. stopReceivingPlayer releases the player and removes those three callbacks,
 * and it runs on cancel, on the no-answer timeout and in onDestroy.
 */
package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VideoChatPresenter;
import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.phenix.compat.effects.a_2;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Description 1vs1语音视频通话发起通话页(Calling)
 */
public class VoiceChatCallingFragment extends Fragment {

    private static final String TAG = "VoiceChatCallingFragment";
    private TUrlImageView mCallingHeadIv;
    private TUrlImageView mCallingHeadBgIv;
    private TextView mVideoChatCustomToastTv;
    private TextView mReceiverNickname;

    /**
     * Set only when listProfile succeeds with a Profile as its first result; only its avatar URL
     * is read.
     */
    private Profile mTargetProfile;
    /**
     * Read in initVideoCallingView before showTargetAvatar runs, so the corner radius can be
     * scaled to pixels.
     */
    private float mDensity;

    /**
     * Every delayed task of this screen goes through this one handler, which is what lets
     * stopReceivingPlayer cancel them with removeCallbacks.
     */
    private Handler mHandler = new Handler();
    private String mTargetAvatarUrl;
    /**
     * Stays null when the intent has no "user_context" extra, and noResponseTimeout then sends
     * neither the cancel nor the error message.
     */
    private VideoChatPresenter mVideoChatPresenter;
    /**
     * Filled only through createInstance or setUserContext; it is the context passed to
     * listProfile, not the one the presenter is built from.
     */
    private UserContext mUserContext;
    /**
     * Null before the first ring, after a failed create and after stopReceivingPlayer.
     */
    private MediaPlayer mMediaPlayer;

    public static VoiceChatCallingFragment createInstance(UserContext userContext) {
        VoiceChatCallingFragment fragment = new VoiceChatCallingFragment();
        fragment.setUserContext(userContext);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alimp_voice_chat_calling_layout, container, false);
        // The presenter is built from the intent's "user_context" extra rather than from
        // mUserContext.
        UserContext userContext = getVoiceActivity().getIntent().getParcelableExtra("user_context");
        if (userContext != null) {
            mVideoChatPresenter = new VideoChatPresenter(userContext);
        }
        // The ring and both timers are scheduled in this call, so they start as soon as the view
        // is created.
        initVideoCallingView(view);
        LogUtils.d(TAG, "onCreateView");
        return view;
    }

    public UserContext getUserContext() {
        return mUserContext;
    }

    public void setUserContext(UserContext userContext) {
        this.mUserContext = userContext;
    }

    private void initVideoCallingView(View view) {
        mDensity = getResources().getDisplayMetrics().density;
        mCallingHeadIv = (TUrlImageView) view.findViewById(R.id.calling_head_iv);
        mCallingHeadBgIv = (TUrlImageView) view.findViewById(R.id.calling_head_bg_iv);
        TextView cancelTv = (TextView) view.findViewById(R.id.voice_chat_cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleCancelVideoChat();
            }
        });
        mVideoChatCustomToastTv = (TextView) view.findViewById(R.id.video_chat_custom_toast_tv);
        mReceiverNickname = (TextView) view.findViewById(R.id.receiver_name_tv);

        // Each toggle sends its new state in turn to VideoAppMonitor, the button icon and the
        // activity, skipping the activity when it is not a VoiceChatActivity.
        CheckBox actionMute = (CheckBox) view.findViewById(R.id.action_muter);
        actionMute.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                VideoAppMonitor.muteAudio(isChecked);
                if (isChecked) {
                    compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute_pressed, 0, 0);
                } else {
                    compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute, 0, 0);
                }
                VoiceChatActivity activity = getVoiceActivity();
                if (activity != null) {
                    activity.setMutes(isChecked);
                }
            }
        });
        // Called after the listener is attached: a box that starts checked fires the listener and
        // unmutes, while one already unchecked raises no change event.
        actionMute.setChecked(false);

        CheckBox actionHandsFree = (CheckBox) view.findViewById(R.id.action_hand_free);
        actionHandsFree.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                VideoAppMonitor.changeSpeaker(isChecked);
                if (isChecked) {
                    compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_voice_chat_handfree_pressed, 0, 0);
                } else {
                    compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_voice_chat_handfree, 0, 0);
                }
                VoiceChatActivity activity = getVoiceActivity();
                if (activity != null) {
                    activity.setHandFree(isChecked);
                }
            }
        });
        actionHandsFree.setChecked(false);

        // A non-empty avatar URL in the intent skips the profile request entirely.
        mTargetAvatarUrl = getActivity().getIntent().getStringExtra("VideoChatAvatarUrl");
        if (!TextUtils.isEmpty(mTargetAvatarUrl)) {
            showTargetAvatar();
        } else {
            // Without an intent URL the profile is fetched only when the target long nick is
            // non-empty; otherwise the head views keep their layout defaults.
            TargetParam targetParam = getActivity().getIntent().getParcelableExtra("EXTRA_TARGET_PARAM");
            if (!TextUtils.isEmpty(targetParam.getTargetLongNick())) {
                VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
                        .listProfile(mUserContext, targetParam, new CallBack2() {
                            @Override
                            public void onSuccess(Object... results) {
                                // Only the first result is used, and only if it is a Profile;
                                // anything else leaves the avatar unset.
                                if (results != null && results.length > 0) {
                                    if (results[0] instanceof Profile) {
                                        mTargetProfile = (Profile) results[0];
                                        mTargetAvatarUrl = mTargetProfile.getAvatarURL();
                                        showTargetAvatar();
                                    }
                                }
                            }

                            @Override
                            public void onError(int code, String info) {
                                // A failed lookup is only logged, and the avatar is never shown.
                                MessageLog.e(TAG, "queryTargetInfo " + info);
                            }

                            @Override
                            public void onProgress(int progress) {

                            }
                        });
            }
        }

        // An empty or missing nickname leaves the layout text unchanged.
        String nick = getActivity().getIntent().getStringExtra("VideoChatNick");
        if (!TextUtils.isEmpty(nick)) {
            mReceiverNickname.setText(nick);
        }
        // Timeline from view creation: ring at 0.5 s, hint toast at 30 s, no-answer teardown at 60
        // s.
        mHandler.postDelayed(mStartCallMediaPlayer, 500);
        mHandler.postDelayed(noResponseTimeout, 60000);
        mHandler.postDelayed(oneMinitueTimeout, 30000);
    }

    private void showTargetAvatar() {

        // The image setup runs 100 ms later on the handler's thread, which also moves work coming
        // from the listProfile callback onto that thread; stopReceivingPlayer does not remove this
        // runnable.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallingHeadIv.setPlaceHoldImageResId(R.drawable.aliwx_head_default);
                mCallingHeadIv.setErrorImageResId(R.drawable.aliwx_head_default);
                // Corner value is 4 dp converted to pixels and truncated, for example density 2.75
                // gives 11.
                mCallingHeadIv.setPhenixOptions(new PhenixOptions()
                        .bitmapProcessors(new RoundedCornersBitmapProcessor(0, 0, (int)
                                (mDensity * 4), 0)));
                mCallingHeadIv.setImageUrl(mTargetAvatarUrl);

                // The background view loads the same URL through its own processor, built from the
                // application context with 20 and 2, and gets an error image but no placeholder.
                mCallingHeadBgIv.setPhenixOptions(new PhenixOptions().bitmapProcessors(
                        new a_2(Utils.getApplication(), 20, 2)));
                mCallingHeadBgIv.setErrorImageResId(R.drawable.aliwx_head_default);
                mCallingHeadBgIv.setImageUrl(mTargetAvatarUrl);
            }
        }, 100);
    }

    /**
     * The cancel message goes out before the activity finishes; stopping the player then also
     * removes the timers so no timeout fires after a cancel, and the click is logged last.
     */
    private void handleCancelVideoChat() {
        getVoiceActivity().sendCancelMsg();
        getVoiceActivity().handleFinish();
        stopReceivingPlayer();
        LogUtils.controlClick("", "VoiceCall_Cancel");
    }

    /**
     * MediaPlayer.create returns null when it cannot prepare the sound, and in that case nothing
     * plays; otherwise the tone loops until stopReceivingPlayer.
     */
    private Runnable mStartCallMediaPlayer = new Runnable() {
        @Override
        public void run() {
            try {
                LogUtils.d(TAG, "mStartCallMediaPlayer");
                mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.alimp_video_chat_receiving);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                }
                LogUtils.d(TAG, "mStartCallMediaPlayer end");
            } catch (Throwable e) {
                // Any failure leaves the field null, so stopReceivingPlayer has nothing to
                // release.
                mMediaPlayer = null;
                e.printStackTrace();
            }
        }
    };

    /**
     * Repeat calls do nothing more, because the field is nulled and removing callbacks that are
     * not queued has no effect.
     */
    public void stopReceivingPlayer() {
        try {
            // The player is stopped while still playing and is always released.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Throwable e) {
        }
        mHandler.removeCallbacks(mStartCallMediaPlayer);
        mHandler.removeCallbacks(noResponseTimeout);
        mHandler.removeCallbacks(oneMinitueTimeout);
    }

    private Runnable noResponseTimeout = new Runnable() {

        @Override
        public void run() {
            // Skips everything when the fragment is detached or the activity is already finishing,
            // for example after a cancel.
            if (getActivity() == null
                    || getActivity().isFinishing()) {
                return;
            }
            // The user is notified and the activity finishes first; the monitor then records no
            // response and a keep time of "60000", the same as this task's delay.
            getVoiceActivity().showNotificationAndFinish(getString(R.string.aliyw_videochat_the_other_no_answer));
            stopReceivingPlayer();
            VideoAppMonitor.callNoResponse();
            VideoAppMonitor.callKeepTime("60000");
            //主叫定时器到期
            String channelID = getActivity().getIntent().getStringExtra("EXTRA_CHANNEL_ID");
            TargetParam targetParam = getActivity().getIntent().getParcelableExtra("EXTRA_TARGET_PARAM");
            // Channel ID and target are read again from the intent, and both messages are sent
            // only when a presenter exists.
            if (mVideoChatPresenter != null) {
                mVideoChatPresenter.sendVoiceChatCancelMsg(channelID, getString(R.string.video_chat_canceled_by_peer), targetParam);
                mVideoChatPresenter.sendVoiceChatErrorMsg(getString(R.string.aliyw_videochat_the_other_no_answer), channelID, targetParam);
            }
        }
    };

    /**
     * Posted for 30000 ms after view creation; it shows the hint text, then hides it 2 s later.
     */
    private Runnable oneMinitueTimeout = new Runnable() {

        @Override
        public void run() {
            if (getActivity() == null
                    || getActivity().isFinishing()) {
                return;
            }
            mVideoChatCustomToastTv.setText(getString(R.string.aliyw_videochat_iPhone_not_side));
            mVideoChatCustomToastTv.setVisibility(View.VISIBLE);
            // This hide task is not removed by stopReceivingPlayer and can still run after a
            // cancel.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoChatCustomToastTv.setVisibility(View.GONE);
                }
            }, 2000);
        }
    };

    /**
     * Returns null when the host is not a VoiceChatActivity; the toggle listeners and
     * onActivityCreated check for that.
     */
    private VoiceChatActivity getVoiceActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof VoiceChatActivity) {
            return (VoiceChatActivity) activity;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        // Releases the player and drops the pending ring and timeout tasks so they cannot run
        // against a destroyed fragment.
        stopReceivingPlayer();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The handset-answer hint is shown before the superclass call, and only when hosted by a
        // VoiceChatActivity.
        if(getVoiceActivity() != null) {
            getVoiceActivity().showNotification(getString(R.string.alimp_videochat_use_hand_set_to_answer));
        }
        super.onActivityCreated(savedInstanceState);
    }
}
