/*
 * Shows the incoming voice-call screen. It reads the caller's nick and avatar URL from the host
 * activity's intent, and looks up a profile when no URL was passed. It schedules a looping
 * ringtone after 1.5 s and a 60 s no-answer timeout on one shared Handler. Accept, reject and
 * timeout all end in stopReceivingPlayer, which silences the ringtone, clears the push message
 * cache and cancels both pending runnables. Most paths expect the host to be a VoiceChatActivity.
 */
package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.content.DialogInterface;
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
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;
import com.taobao.message.ui.biz.videochat.vchat.presenter.IVideoChatPushHandler;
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
 * 语音对话请求截面
 */
public class VoiceChatReceivingFragment extends Fragment {
    private static final String TAG = "VoiceChatReceivingFragment";

    private TUrlImageView mCallingHeadIv;
    private TUrlImageView mCallingHeadBgIv;
    private MediaPlayer mMediaPlayer;//播放器
    /**
     * Pixels per dp, set in initVideoReceivingView before any avatar runnable reads it, and used
     * to scale the avatar corner radius.
     */
    private float mDensity;

    /**
     * Every delayed task here goes through this one Handler, so removeCallbacks on it can cancel
     * them. It binds to the Looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler();
    private String mTargetAvatarUrl;
    private Profile mTargetProfile;
    /**
     * Stays null when the intent has no user context; handleReject checks for that.
     */
    private VideoChatPresenter mVideoChatPresenter;
    private UserContext mUserContext;

    /**
     * Takes no arguments because every input is read later from the host activity's intent.
     */
    public static VoiceChatReceivingFragment createInstance() {
        VoiceChatReceivingFragment callingFragment =
            new VoiceChatReceivingFragment();
        return callingFragment;
    }

    public VoiceChatReceivingFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.alimp_voice_chat_receiving_layout, container, false);
        // The presenter exists only when the intent carries a user context; without it
        // handleReject sends no reject message.
        mUserContext = (UserContext)getVoiceActivity().getIntent().getParcelableExtra("user_context");
        if(mUserContext != null) {
            mVideoChatPresenter = new VideoChatPresenter(mUserContext);
        }
        initVideoReceivingView(layoutView);
        LogUtils.d(TAG,"onCreateView");
        return layoutView;
    }

    private void initVideoReceivingView(View rootView) {
        mDensity = getResources().getDisplayMetrics().density;
        mCallingHeadIv = (TUrlImageView) rootView.findViewById(R.id.calling_head_iv);
        mCallingHeadBgIv = (TUrlImageView) rootView.findViewById(R.id.calling_head_bg_iv);
        // init caller info
        TextView mCallerName = (TextView) rootView.findViewById(R.id.caller_name_tv);
        // A missing "VideoChatNick" extra gives null, and setText(null) shows empty text.
        String receiverNick = getActivity().getIntent().getStringExtra("VideoChatNick");
        mCallerName.setText(receiverNick);
        mTargetAvatarUrl = getActivity().getIntent().getStringExtra("VideoChatAvatarUrl");
        // A URL passed in the intent is shown directly; otherwise the avatar is fetched
        // asynchronously through the profile service.
        if (!TextUtils.isEmpty(mTargetAvatarUrl)) {
            showTargetAvatar();
        } else {
            TargetParam targetParam = (TargetParam) getActivity().getIntent().getParcelableExtra("EXTRA_TARGET_PARAM");
            // With an empty target long nick, no lookup is made and showTargetAvatar is never
            // called, so both image views keep their layout defaults.
            if(!TextUtils.isEmpty(targetParam.getTargetLongNick())) {
                VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI().listProfile(mUserContext, targetParam, new CallBack2() {
                    @Override
                    public void onSuccess(Object... objs) {
                        // Success without a Profile as the first result is ignored, so the avatar
                        // is not updated.
                        if (objs != null && objs.length > 0 && objs[0] instanceof Profile) {
                            mTargetProfile =  (Profile) objs[0];
                            mTargetAvatarUrl = mTargetProfile.getAvatarURL();
                            showTargetAvatar();
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        MessageLog.e(TAG, "queryTargetInfo "+errMsg);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            }
        }
        View mAcceptTv = rootView.findViewById(R.id.voice_chat_accept_tv);
        // 接听
        mAcceptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When only mobile data is active, a dialog asks before accepting. "Yes" accepts;
                // "No" rejects and finishes. Every branch calls stopReceivingPlayer, so the
                // ringtone stops and the 60 s timeout cannot fire after the user has decided.
                if (NetworkUtil.isOnlyMobileActive(getContext())) {
                    // 弹出dialog，提示是否用流量接听
                    Utils.showDialog(
                            getActivity(),
                            false,
                            getString(R.string.aliwx_confirm_by_not_wifi), getString(R.string.aliyw_common_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getVoiceActivity().handleAcceptAndJoin();
                                    dialog.cancel();
                                    stopReceivingPlayer();
                                }
                            }, getString(R.string.aliyw_common_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // The reject message is built from the activity intent, so it
                                    // is sent before the activity is asked to finish.
                                    handleReject();
                                    getVoiceActivity().handleFinish();
                                    stopReceivingPlayer();
                                }
                            });
                } else {
                    getVoiceActivity().handleAcceptAndJoin();
                    stopReceivingPlayer();
                }
            }
        });
        // Both tasks go on mHandler so stopReceivingPlayer can cancel them. The ringtone starts
        // 1500 ms after the view is built, and the timeout fires after receiveNoResponseTime
        // (60000 ms).
        mHandler.postDelayed(mStartCallMediaPlayer, 1500);
        mHandler.postDelayed(receiveNoResponseTimeout, receiveNoResponseTime);
    }

    private void showTargetAvatar() {
        // Avatar loading is posted 100 ms later. This runnable is not among those removed in
        // stopReceivingPlayer or onDestroy.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallingHeadIv.setPlaceHoldImageResId(R.drawable.aliwx_head_default);
                mCallingHeadIv.setErrorImageResId(R.drawable.aliwx_head_default);
                mCallingHeadIv.setPhenixOptions(new PhenixOptions().bitmapProcessors(
                    new RoundedCornersBitmapProcessor(0, 0, (int) (mDensity * 4), 0)));
                mCallingHeadIv.setImageUrl(mTargetAvatarUrl);
                // The blurred background loads the same URL as the head image, with a different
                // bitmap processor.
                mCallingHeadBgIv.setPhenixOptions(new PhenixOptions().bitmapProcessors(new a_2(Utils.getApplication(), 25, 4)));
                mCallingHeadBgIv.setErrorImageResId(R.drawable.aliwx_head_default);
                mCallingHeadBgIv.setImageUrl(mTargetAvatarUrl);
            }
        }, 100);
    }

    /**
     * Returns null for any other host. Only onActivityCreated checks for null; the click handlers
     * and the timeout call methods on the result directly.
     */
    private VoiceChatActivity getVoiceActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof VoiceChatActivity) {
            return (VoiceChatActivity) activity;
        }
        return null;
    }
    // 等待接听超时等待时间,60s
    private final int receiveNoResponseTime = 60 * 1000;

    private Runnable mStartCallMediaPlayer = new Runnable() {
        @Override
        public void run() {
            try {
                // MediaPlayer.create returns null when the player cannot be prepared, so no sound
                // plays. Looping keeps it ringing until stopReceivingPlayer stops it.
                mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.alimp_video_chat_receiving);
                if(mMediaPlayer != null) {
                    // 循环播放
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                }
                LogUtils.d(TAG, "start MediaPlayer");

            } catch (Throwable e) {
                // A failure leaves the field null, so stopReceivingPlayer skips stop and release.
                mMediaPlayer = null;
                e.printStackTrace();
            }
        }
    };

    /**
     * 等待接听超时
     */
    private Runnable receiveNoResponseTimeout = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the fragment is detached or the activity is finishing, so a screen
            // that is already closing is not finished twice.
            if (getActivity() == null || (getActivity() != null && getActivity().isFinishing())) {
                return;
            }
            stopReceivingPlayer();
            // Reports the full 60000 ms wait as the keep time of an unanswered call.
            VideoAppMonitor.callKeepTime("60000");
            getVoiceActivity().showNotificationAndFinish(getString(R.string.answer_timeout));
        }
    };

    /**
     * Reached from accept, reject, the timeout and onDestroy, so it can run more than once.
     * Failures in stop or release are only logged, so cache clearing and callback removal still
     * happen.
     */
    public void stopReceivingPlayer() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        } catch (Throwable throwable) {
            LogUtils.d(TAG, "stopReceivingPlayer error");
        }
        // The push handler is optional; when none is registered, no cache is cleared.
        IVideoChatPushHandler pushHandler = VideoChatCustomManager.getInstance().getVideoChatPushHandler();
        if (pushHandler != null ) {
            pushHandler.clearVideoChatMsgCache();
        }
        mHandler.removeCallbacks(mStartCallMediaPlayer);
        mHandler.removeCallbacks(receiveNoResponseTimeout);
    }
    /**
     * The channel id and target are read from the activity intent, so the fragment must still be
     * attached. The reject message goes out only when a presenter exists, but the click log and
     * monitor event are recorded either way.
     */
    public void handleReject(){
        String channelId = getActivity().getIntent().getStringExtra("EXTRA_CHANNEL_ID");
        TargetParam targetParam = (TargetParam) getActivity().getIntent().getParcelableExtra("EXTRA_TARGET_PARAM");
        if (mVideoChatPresenter != null) {
            mVideoChatPresenter.sendVoiceChatRejectMsg(channelId, targetParam);
        }
        LogUtils.controlClick("VideoChat", "rejectcall");
        VideoAppMonitor.receiveJoinOrReject(false);
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        // The ringtone task is removed first, then stopReceivingPlayer releases the player and
        // removes both tasks, before the superclass tears down the fragment.
        mHandler.removeCallbacks(mStartCallMediaPlayer);
        stopReceivingPlayer();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (getVoiceActivity() != null) {
            // Once the activity exists, it shows a notification telling the user to answer with
            // the handset; this is skipped for other host activities.
            getVoiceActivity().showNotification(getString(R.string.alimp_videochat_use_hand_set_to_answer));
        }
        super.onActivityCreated(savedInstanceState);
    }
}
