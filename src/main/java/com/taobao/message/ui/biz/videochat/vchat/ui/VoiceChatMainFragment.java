/*
 * Builds the control panel of a voice call screen: mute and speaker toggles, a screen-switch
 * button, a hang-up button, the peer's avatar and name, and a running call duration. Call data
 * comes from the host activity's intent extras. Toggle changes go to VideoAppMonitor, to
 * VChatEngineManager, and to the host when it is a VoiceChatActivity. onCreateView binds the views
 * through initVideoViews, and onActivityCreated then restores the toggle states from the host.
 * Short status toasts share one Handler and one Runnable, so the last toast shown hides two
 * seconds after it appears.
 */
package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.content.Intent;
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
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomOperation;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VChatEngineManager;
import com.alibaba.mobileim.vchat.presenter.VideoTimeUpdateListener;
import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.taobao.messagesdkwrapper.messagesdk.profile.model.Profile;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.phenix.compat.effects.a_2;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Receives duration ticks through VideoTimeUpdateListener once initVideoViews registers it with
 * the engine manager.
 */
public class VoiceChatMainFragment extends Fragment implements VideoTimeUpdateListener {

    private static final String TAG          = "VoiceChatMainFragment";

    /**
     * Created with the fragment, so it posts to the looper of the constructing thread; it only
     * schedules hideCustomToast.
     */
    private Handler  mHandler          = new Handler();
    /**
     * Assigned only when the asynchronous profile lookup succeeds.
     */
    private Profile  mTargetProfile;
    private LayoutInflater   mLayoutInflater;
    /**
     * Screen density, read before initVideoViews so showTargetAvartar can turn 4 dp into a pixel
     * corner radius.
     */
    private float            mDensity;
    private TextView         mDuration;
    private CheckBox         muter;
    private CheckBox         actionHandFree;
    private UserContext      mUserContext;
    private String           channelId;
    private View             mActionHangupLayout, mActionScreeenSwitcher;
    /**
     * mVideoChatCustomToastTv and hideCustomToast is for custom toast when change voice status.
     */
    private TextView         mVideoChatCustomToastTv;
    /**
     * Comes from the "VideoChatAvatarUrl" extra, or else from the looked-up profile.
     */
    private String           mTargetAvatarUrl;
    /**
     * Argument key; when true, the mute, speaker and hang-up controls start hidden until
     * showAnimationButton shows them.
     */
    public static final String HIDE_ACTION_BUTTON = "HideActionButton";

    /**
     * A single shared instance, so removeCallbacks in showCustomToast can cancel a pending hide.
     */
    private Runnable hideCustomToast = new Runnable() {
        @Override
        public void run() {
            if(mVideoChatCustomToastTv != null) {
                mVideoChatCustomToastTv.setVisibility(View.GONE);
            }
        }
    };

    public static VoiceChatMainFragment newInstance() {
        return new VoiceChatMainFragment();
    }

    /**
     * The args bundle is read in initVideoViews for HIDE_ACTION_BUTTON.
     */
    public static VoiceChatMainFragment newInstance(Bundle args) {
        VoiceChatMainFragment fragment = new VoiceChatMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.alimp_voice_chat_main_action_layout, container, false);
        mLayoutInflater = getActivity().getLayoutInflater();
        mDensity = getResources().getDisplayMetrics().density;
        // These reads must come before initVideoViews, which uses mUserContext for the profile
        // lookup.
        mUserContext = getActivity().getIntent().getParcelableExtra("user_context");
        channelId = getActivity().getIntent().getStringExtra("EXTRA_CHANNEL_ID");
        initVideoViews(root);
        LogUtils.d(TAG, "onCreateView");
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    public void initVideoViews(final View rootView) {
        muter = (CheckBox)rootView.findViewById(R.id.action_muter);
        // Fires on user taps and on the programmatic setChecked in onActivityCreated.
        muter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean mutes) {
                LogUtils.d(TAG,"onCheckedChanged mutes:" + mutes);
                // The monitor gets the raw state first, then the icon and an optional toast
                // follow.
                VideoAppMonitor.muteAudio(mutes);
                if(mutes) {
                    // The drawable goes in the top slot, so the icon sits above the button label.
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute_pressed,0,0);
                    // The toast appears only while the host reports an active call.
                    if(isCalling()){
                        showCustomToast(getResources().getString(R.string.aliyw_videochat_silence));
                    }
                    LogUtils.controlClick("", "VoiceCall_Mute");
                }else{
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute,0,0);
                    if(isCalling()){
                        showCustomToast(getResources().getString(R.string.aliyw_videochat_cancel_silence));
                    }
                    LogUtils.controlClick("", "VoiceCall_CancelMute");
                }
                // Mute both silences remote streams and records the state in the engine manager,
                // which presumably lets it survive view recreation.
                VChatEngineManager.getInstance().muteAllRemoteAudioStreams(mutes);
                VChatEngineManager.getInstance().setVoiceMuter(mutes);
            }
        });

        actionHandFree= (CheckBox)rootView.findViewById(R.id.action_hand_free);
        actionHandFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VideoAppMonitor.changeSpeaker(isChecked);
                if(isChecked) {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_voice_chat_handfree_pressed,0,0);
                    if(isCalling()){
                        showCustomToast(getString(R.string.aliyw_videochat_open_hands_free));
                    }
                    LogUtils.controlClick("", "VoiceCall_Speaker");
                }else{
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_voice_chat_handfree,0,0);
                    if(isCalling()){
                        showCustomToast(getString(R.string.aliyw_videochat_close_hands_free));
                    }
                    LogUtils.controlClick("", "VoiceCall_CloseSpeaker");
                }
                // Routes audio to the loudspeaker and stores the choice, in the same way as the
                // mute toggle.
                VChatEngineManager.getInstance().setEnableSpeakerphone(isChecked);
                VChatEngineManager.getInstance().setVoiceHandFree(isChecked);
            }
        });

        mActionScreeenSwitcher = rootView.findViewById(R.id.action_screeen_switcher);
        mActionScreeenSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // Does nothing unless the host is a VoiceChatActivity.
                if ( activity instanceof VoiceChatActivity) {
                    LogUtils.controlClick("VideoChat","minwindow");
                    ((VoiceChatActivity) activity).handleSwitchScreen();
                }
            }
        });
        VideoChatCustomOperation videoChatCustomOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        // A null custom operation keeps the button visible; it is hidden only when an operation
        // exists and disables the window mode.
        if(videoChatCustomOperation!=null && !videoChatCustomOperation.enableVideoWindowModel()) {
            mActionScreeenSwitcher.setVisibility(View.GONE);
        }

        mActionHangupLayout = rootView.findViewById(R.id.action_hangup_layout);
        mActionHangupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The button is disabled on the first tap, so a quick second tap cannot run the
                // hang-up path twice.
                if (!mActionHangupLayout.isEnabled()) {
                    return;
                }
                mActionHangupLayout.setEnabled(false);
                FragmentActivity activity = getActivity();
                if ( activity instanceof VoiceChatActivity) {
                    VoiceChatActivity videoChatActivity = (VoiceChatActivity)activity;
                    // The notification is shown before handleHangup runs.
                    videoChatActivity.showNotificationAndFinish(getString(R.string.audio_chat_finish));
                    videoChatActivity.handleHangup();
                }
                // The end of the call is reported with the engine's elapsed time even when the
                // host is another activity type.
                VideoAppMonitor.endCall(VChatEngineManager.getInstance().getTime());
                LogUtils.controlClick("", "VoiceCall_HangUp");
            }
        });
        Bundle arguments = getArguments();
        // A missing bundle or a missing key means all controls are shown.
        if(arguments != null && arguments.getBoolean(HIDE_ACTION_BUTTON,false)) {
            muter.setVisibility(View.GONE);
            actionHandFree.setVisibility(View.GONE);
            mActionHangupLayout.setVisibility(View.GONE);
        }
        mDuration = (TextView) rootView.findViewById(R.id.stat_time);
        mVideoChatCustomToastTv = (TextView)rootView.findViewById(R.id.video_chat_custom_toast_tv);
        // Declared final because the profile callback uses it.
        final TUrlImageView headBgIv = (TUrlImageView) rootView.findViewById(R.id.head_bg_iv);
        mTargetAvatarUrl = getActivity().getIntent().getStringExtra("VideoChatAvatarUrl");
        // A non-empty avatar extra skips the profile lookup entirely.
        if(!TextUtils.isEmpty(mTargetAvatarUrl)) {
            showTargetAvartar(rootView, headBgIv);
        } else {
            // Fallback: the target's long nick drives an asynchronous profile query; with an empty
            // nick, no avatar is loaded.
            TargetParam targetParam = getActivity().getIntent().getParcelableExtra("EXTRA_TARGET_PARAM");
            if(!TextUtils.isEmpty(targetParam.getTargetLongNick())){
                VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI().listProfile(mUserContext, targetParam, new CallBack2() {
                    @Override
                    public void onSuccess(Object... objects) {
                        // Only a Profile as the first result is used; any other shape is ignored
                        // silently.
                        if(objects != null && objects.length>0 && objects[0] instanceof Profile){
                            mTargetProfile = (Profile)objects[0];
                            mTargetAvatarUrl =  mTargetProfile.getAvatarURL();
                            showTargetAvartar(rootView, headBgIv);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the error is only logged, and the avatar views keep their
                        // layout defaults.
                        MessageLog.e(TAG, "queryTargetInfo " + msg);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
            }
        }
        String nick = getActivity().getIntent().getStringExtra("VideoChatNick");
        ((TextView) rootView.findViewById(R.id.name_tv)).setText(nick);
        // From here on, onTimeUpdate receives duration ticks.
        VChatEngineManager.getInstance().setVideoTimeUpdateListener(this);
    }

    /**
     * Loads the same URL into two views: a foreground head with rounded corners and a processed
     * background. With a density of 3, the radius passed is 12 px.
     */
    private void showTargetAvartar(View rootView, TUrlImageView headBgIv) {
        TUrlImageView headIv = (TUrlImageView) rootView.findViewById(R.id.head_iv);
        // The default head is set for both placeholder and error, so a failed load still shows an
        // avatar.
        headIv.setPlaceHoldImageResId(R.drawable.aliwx_head_default);
        headIv.setErrorImageResId(R.drawable.aliwx_head_default);
        headIv.setPhenixOptions(
                new PhenixOptions().bitmapProcessors(new RoundedCornersBitmapProcessor(0, 0, (int)(mDensity * 4), 0)));
        headIv.setImageUrl(mTargetAvatarUrl);

        headBgIv.setPhenixOptions(new PhenixOptions().bitmapProcessors(new a_2(Utils.getApplication(), 25, 4)));
        headBgIv.setErrorImageResId(R.drawable.aliwx_head_default);
        headBgIv.setImageUrl(mTargetAvatarUrl);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onActivityCreated");
        FragmentActivity activity = getActivity();
        if ( activity instanceof VoiceChatActivity) {
            VoiceChatActivity videoChatActivity = (VoiceChatActivity)activity;
            // The host is notified first, then the checkboxes take its stored mute and speaker
            // states.
            videoChatActivity.handleOnActivityCreated();
            // CompoundButton only calls its listener when the state changes, so a restored true
            // state reapplies the engine mute and icon, while a false state leaves the listeners
            // silent.
            muter.setChecked(videoChatActivity.isMutes());
            actionHandFree.setChecked(videoChatActivity.isHandFree());
            LogUtils.d(TAG,"muter setchecked:"+muter.isChecked());
            LogUtils.d(TAG,"actionHandFree setchecked:"+actionHandFree.isChecked());
        }
        // The super call runs after the restore steps.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns false when the fragment is detached or the host is another activity type, which
     * suppresses the toggle toasts.
     */
    public boolean isCalling(){
        FragmentActivity activity = getActivity();
        if ( activity instanceof VoiceChatActivity) {
            VoiceChatActivity voiceChatActivity = (VoiceChatActivity)activity;
            return voiceChatActivity.isCalling();
        }
        return false;
    }

    @Override
    public void onTimeUpdate(int time) {
        // Null-checked because ticks can arrive before the views are bound.
        if (mDuration != null) {
            if (time >= 3600) {
                mDuration.setText(String.format("%d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60));
            } else {
                mDuration.setText(String.format("%02d:%02d", time % 3600 / 60, time % 60));
            }

        }
    }

    /**
     * custom toast to show that change voice status
     * @param text
     */
    private void showCustomToast(String text){
        // Skipped if the view has not been bound yet.
        if(mVideoChatCustomToastTv != null){
            mVideoChatCustomToastTv.setVisibility(View.VISIBLE);
            mVideoChatCustomToastTv.setText(text);
            // Cancels any pending hide so that each new message stays a full 2000 ms.
            mHandler.removeCallbacks(hideCustomToast);
            mHandler.postDelayed(hideCustomToast,2000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Reverses the HIDE_ACTION_BUTTON state by making all three controls visible; it acts only
     * once the toggles are bound.
     */
    public void showAnimationButton(){
        if(muter !=null && actionHandFree !=null){
            muter.setVisibility(View.VISIBLE);
            actionHandFree.setVisibility(View.VISIBLE);
            mActionHangupLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Always returns false; the fragment takes no back action of its own.
     */
    public boolean onBackPressed() {
        return false;
    }
}
