/*
 * Runs the waiting screen for an outgoing voice call. It inflates the calling layout and wires the
 * cancel, mute and speaker controls. It shows the callee's avatar and nickname from the host
 * activity's intent, and times ringback, a hint and a no-answer ending on one Handler. The three
 * timed runnables are posted from initVideoCallingView. stopReceivingPlayer releases the looping
 * ringback player and removes those runnables, and it runs on cancel, on no answer and in
 * onDestroy. The mute and speaker toggles report each change to VideoAppMonitor and, when present,
 * to the host VoiceChatActivity.
 */
package com.alibaba.mobileim.vchat.ui;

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

import com.alibaba.mobileim.vchat.presenter.VideoChatPresenter;
import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.phenix.compat.effects.a_2;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class VoiceChatCallingFragment extends Fragment {

    private static final String TAG = "VoiceChatCallingFragment";
    private TextView mVideoChatCustomToastTv;
    private TextView mReceiverNickname;
    /**
     * Every delayed task goes through this one instance, so removeCallbacks in stopReceivingPlayer
     * only finds runnables posted here; it is bound to the looper of the thread that constructs
     * the fragment.
     */
    private Handler mHandler = new Handler();
    private TUrlImageView mCallingHeadIv;
    private TUrlImageView mCallingHeadBgIv;
    /**
     * Set in initVideoCallingView before the avatar task reads it; at a density of 3.0 the avatar
     * corner radius is 12 px.
     */
    private float mDensity;
    /**
     * Stays null until the ringback task runs, and goes back to null after release or a failed
     * create.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Stays null when the intent has no "user_context", and every use checks for that.
     */
    private VideoChatPresenter mVideoChatPresenter;

    public VoiceChatCallingFragment() {
    }

    public static VoiceChatCallingFragment createInstance(UserContext userContext) {
        return new VoiceChatCallingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aliwx_voice_chat_calling_layout, container, false);
        // The presenter is built only from a parcelable in the host intent, so without it the
        // no-answer timeout sends no cancel or error message.
        UserContext userContext = getVoiceActivity().getIntent().getParcelableExtra("user_context");
        if (userContext != null) {
            mVideoChatPresenter = new VideoChatPresenter(userContext);
        }
        initVideoCallingView(view);
        LogUtils.d(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The hint to answer on the handset is skipped when the host is not a VoiceChatActivity.
        if (getVoiceActivity() != null) {
            getVoiceActivity().showNotification(getString(R.string.aliyw_videochat_use_hand_set_to_answer));
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void initVideoCallingView(View view) {
        mDensity = getResources().getDisplayMetrics().density;
        mCallingHeadIv = (TUrlImageView) view.findViewById(R.id.calling_head_iv);
        mCallingHeadBgIv = (TUrlImageView) view.findViewById(R.id.calling_head_bg_iv);
        final TextView voiceChatCancelTv = (TextView) view.findViewById(R.id.voice_chat_cancel_tv);
        voiceChatCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCancelVideoChat();
            }
        });
        mVideoChatCustomToastTv = (TextView) view.findViewById(R.id.video_chat_custom_toast_tv);
        mReceiverNickname = (TextView) view.findViewById(R.id.receiver_name_tv);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.action_muter);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Reports to the monitor first, then swaps the top drawable to match the state,
                // and finally tells the host activity when it is a VoiceChatActivity.
                VideoAppMonitor.muteAudio(isChecked);
                if (isChecked) {
                    compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute_pressed, 0, 0);
                } else {
                    compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute, 0, 0);
                }
                VoiceChatActivity voiceChatActivity = getVoiceActivity();
                if (voiceChatActivity != null) {
                    voiceChatActivity.setMutes(isChecked);
                }
            }
        });
        // Called after the listener is attached, so a box restored as checked fires the listener
        // with false and resets mute; an already unchecked box triggers no callback.
        checkBox.setChecked(false);
        CheckBox checkBox2 = (CheckBox) view.findViewById(R.id.action_hand_free);
        checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                VideoAppMonitor.changeSpeaker(isChecked);
                if (isChecked) {
                    compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_voice_chat_handfree_pressed, 0, 0);
                } else {
                    compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_voice_chat_handfree, 0, 0);
                }
                VoiceChatActivity voiceChatActivity = getVoiceActivity();
                if (voiceChatActivity != null) {
                    voiceChatActivity.setHandFree(isChecked);
                }
            }
        });
        // Same reset as for mute, here forcing the speaker state off when the box was checked.
        checkBox2.setChecked(false);
        // Avatar loading is delayed 800 ms and skipped entirely when the extra is missing or
        // empty, leaving both image views as the layout defines them.
        final String avatarUrl = getActivity().getIntent().getStringExtra("VideoChatAvatarUrl");
        if (!TextUtils.isEmpty(avatarUrl)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCallingHeadIv.setPlaceHoldImageResId(R.drawable.aliwx_head_default);
                    mCallingHeadIv.setErrorImageResId(R.drawable.aliwx_head_default);
                    mCallingHeadIv.setPhenixOptions(new PhenixOptions()
                            .bitmapProcessors(new RoundedCornersBitmapProcessor(0, 0, (int) (4 * mDensity), 0)));
                    mCallingHeadIv.setImageUrl(avatarUrl);

                    // The background view loads the same URL but through a different bitmap
                    // processor, built with the arguments 20 and 2.
                    mCallingHeadBgIv.setPhenixOptions(new PhenixOptions()
                            .bitmapProcessors(new a_2(Utils.getApplication(),
                                    20, 2)));
                    mCallingHeadBgIv.setErrorImageResId(R.drawable.aliwx_head_default);
                    mCallingHeadBgIv.setImageUrl(avatarUrl);
                }
            }, 800);
        }

        // The nickname label keeps its layout text unless the extra is non-empty.
        String receiverNickName = getActivity().getIntent().getStringExtra("VideoChatNick");
        if (!TextUtils.isEmpty(receiverNickName)) {
            mReceiverNickname.setText(receiverNickName);
        }

        // Ringback starts at 500 ms, the hint fires at 30000 ms and the no-answer ending at 60000
        // ms, so the hint always comes before the timeout even though it is posted last.
        mHandler.postDelayed(mStartCallMediaPlayer, 500);
        mHandler.postDelayed(noResponseTimeout, 60000);
        mHandler.postDelayed(oneMinitueTimeout, 30000);
    }

    /**
     * MediaPlayer.create returns null when it cannot create the player, hence the null check; any
     * throwable also leaves the field null so later stops do nothing.
     */
    private Runnable mStartCallMediaPlayer = new Runnable() {
        @Override
        public void run() {
            try {
                LogUtils.d(TAG, "mStartCallMediaPlayer");
                mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.aliwx_video_chat_receiving);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                }
                LogUtils.d(TAG, "mStartCallMediaPlayer end");
            } catch (Throwable e) {
                mMediaPlayer = null;
                e.printStackTrace();
            }
        }
    };

    /**
     * Acts only while attached to an activity that is not finishing. It stops the player, which
     * also clears the other pending timers, and records a keep time of "60000", the same as its
     * delay. It reads the channel and target ids from intent extras and sends both a cancel and an
     * error message when a presenter exists.
     */
    private Runnable noResponseTimeout = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getVoiceActivity().showNotificationAndFinish(getString(R.string.aliyw_videochat_the_other_no_answer));
                stopReceivingPlayer();
                VideoAppMonitor.callNoResponse();
                VideoAppMonitor.callKeepTime("60000");
                String mChannelId = getActivity().getIntent().getStringExtra("EXTRA_CHANNEL_ID");
                String targetId = getActivity().getIntent().getStringExtra("EXTRA_TARGET_ID");
                if (mVideoChatPresenter != null) {
                    mVideoChatPresenter.sendVoiceChatCancelMsg(mChannelId, getString(R.string.video_chat_canceled_by_peer), targetId);
                    mVideoChatPresenter.sendVoiceChatErrorMsg(getString(R.string.aliyw_videochat_the_other_no_answer), mChannelId, targetId);
                }
            }
        }
    };

    private Runnable oneMinitueTimeout = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Shows the hint text for 2000 ms, then hides it again through a nested runnable
                // on the same handler.
                mVideoChatCustomToastTv.setText(getString(R.string.aliyw_videochat_iPhone_not_side));
                mVideoChatCustomToastTv.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoChatCustomToastTv.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }
    };

    /**
     * Sends the cancel message and finishes through the activity before stopping the ringback and
     * clearing the timers, then logs the click.
     */
    private void handleCancelVideoChat() {
        getVoiceActivity().sendCancelMsg();
        getVoiceActivity().handleFinish();
        stopReceivingPlayer();
        LogUtils.controlClick("", "VoiceCall_Cancel");
    }

    /**
     * Called from cancel, the no-answer timeout and onDestroy, so it can run more than once. A
     * player that is still playing is stopped, any player is released, and state errors are
     * swallowed.
     */
    public void stopReceivingPlayer() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Throwable throwable) {
            // ignored: the player may already be in an invalid state
        }
        // These removals sit outside the try block, so the timers are cleared even when stopping
        // or releasing the player throws.
        mHandler.removeCallbacks(mStartCallMediaPlayer);
        mHandler.removeCallbacks(noResponseTimeout);
        mHandler.removeCallbacks(oneMinitueTimeout);
    }


    /**
     * Returns null when the fragment is detached or hosted by any other activity type.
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
        // Runs before super, so leaving the screen by any path ends the ringback and cancels the
        // 500 ms, 30 s and 60 s timers.
        stopReceivingPlayer();
        super.onDestroy();
    }
}
