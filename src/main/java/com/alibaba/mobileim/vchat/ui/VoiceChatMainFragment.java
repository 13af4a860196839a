/*
 * Drives the voice-call screen: mute and speaker toggles, a minimize button, a hang-up button, the
 * caller's avatar and nick, a running call timer and short on-screen hints. onCreateView reads the
 * call data from the host activity's intent and calls initVideoViews, which wires the controls and
 * registers the fragment with VChatEngineManager so that onTimeUpdate receives elapsed seconds.
 * onActivityCreated then restores the toggle states from VoiceChatActivity, which goes through the
 * same checkbox listeners that push those states to the engine. Hints share one Handler and one
 * Runnable, so a newer hint replaces a pending hide.
 */
package com.alibaba.mobileim.vchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomOperation;
import com.alibaba.mobileim.vchat.presenter.VChatEngineManager;
import com.alibaba.mobileim.vchat.presenter.VideoTimeUpdateListener;
import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.phenix.compat.effects.a_2;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class VoiceChatMainFragment extends Fragment implements VideoTimeUpdateListener {
  private static final String TAG = "VoiceChatMainFragment";
  /**
   * Argument key: when true in the arguments bundle, the mute, speaker and hang-up controls start
   * hidden; showAnimationButton makes them visible again.
   */
  public static final String HIDE_ACTION_BUTTON = "HideActionButton";

  private TextView mDuration;

  private TextView mVideoChatCustomToastTv;

  private UserContext mUserContext;
  private LayoutInflater mLayoutInflater;
  private float mDensity;
  private String channelId;
  private View mActionScreeenSwitcher, mActionHangupLayout;
  private CheckBox muter;
  private CheckBox actionHandFree;
  /**
   * Bound to the Looper of the thread that constructs the fragment; only used to schedule hiding
   * the hint text.
   */
  private Handler mHandler = new Handler();

  /**
   * A single shared instance, so showCustomToast can cancel a pending hide with removeCallbacks
   * before posting a new one.
   */
  private Runnable hideCustomToast = new Runnable() {
    @Override
    public void run() {
      if (mVideoChatCustomToastTv != null)
        mVideoChatCustomToastTv.setVisibility(View.GONE);
    }
  };
  private String mTargetUid;

  public static VoiceChatMainFragment newInstance() {
    return new VoiceChatMainFragment();
  }

  /**
   * Arguments given here are what initVideoViews checks for HIDE_ACTION_BUTTON.
   */
  public static VoiceChatMainFragment newInstance(Bundle bundle) {
    VoiceChatMainFragment fragment = new VoiceChatMainFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.aliwx_voice_chat_main_action_layout, container, false);
    mLayoutInflater = getActivity().getLayoutInflater();//保持Activity的LayoutInflater
    mDensity = getResources().getDisplayMetrics().density;
    // Extras are read again each time the view is created; getActivity() must be non-null at this
    // point.
    mUserContext = getActivity().getIntent().getParcelableExtra("user_context");
    channelId = getActivity().getIntent().getStringExtra("EXTRA_CHANNEL_ID");
    mTargetUid = getActivity().getIntent().getStringExtra("EXTRA_TARGET_ID");
    if (mTargetUid != null) {
      mTargetUid = Utils.getShortNick(mTargetUid);
    }
    // Must run here, because onActivityCreated calls setChecked on muter and actionHandFree, which
    // would be null otherwise.
    initVideoViews(layout);
    LogUtils.d(TAG, "onCreateView");
    return layout;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);


  }

  public void initVideoViews(View layout) {
    muter = (CheckBox) layout.findViewById(R.id.action_muter);
    // Runs on user taps and also from setChecked in onActivityCreated; CompoundButton only calls
    // it when the checked state actually changes.
    muter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LogUtils.d(TAG, "onCheckedChanged mutes:" + isChecked);
        VideoAppMonitor.muteAudio(isChecked);
        if (isChecked) {
          compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute_pressed, 0, 0);//setcompounddrawables函数来设置图片资源
          // The hint is shown only once the call is connected, so restoring state before
          // connection changes the icon without a hint.
          if (isCalling()) {
            showCustomToast(getResources().getString(R.string.aliyw_videochat_silence));
          }
          LogUtils.controlClick("", "VoiceCall_Mute");//静音
        } else {
          compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute, 0, 0);
          if (isCalling()) {
            showCustomToast(getResources().getString(R.string.aliyw_videochat_cancel_silence));
          }
          LogUtils.controlClick("", "VoiceCall_CancelMute");//取消静音
        }
        // Checked mutes all remote audio streams in the engine and records the flag there.
        VChatEngineManager.getInstance().muteAllRemoteAudioStreams(isChecked);
        VChatEngineManager.getInstance().setVoiceMuter(isChecked);
      }
    });

    actionHandFree = (CheckBox) layout.findViewById(R.id.action_hand_free);
    // Same pattern as the mute toggle: icon, hint when calling, click log, then the engine's
    // speakerphone and stored hand-free flag.
    actionHandFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        VideoAppMonitor.changeSpeaker(isChecked);
        if (isChecked) {
          compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_voice_chat_handfree_pressed, 0, 0);//setcompounddrawables函数来设置图片资源
          if (isCalling()) {
            showCustomToast(getString(R.string.aliyw_videochat_open_hands_free));
          }
          LogUtils.controlClick("", "VoiceCall_Speaker");//启用扬声器
        } else {
          compoundButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_voice_chat_handfree, 0, 0);
          if (isCalling()) {
            showCustomToast(getString(R.string.aliyw_videochat_close_hands_free));
          }
          LogUtils.controlClick("", "VoiceCall_CloseSpeaker");//禁用扬声器
        }
        VChatEngineManager.getInstance().setEnableSpeakerphone(isChecked);
        VChatEngineManager.getInstance().setVoiceHandFree(isChecked);
      }
    });

    mActionScreeenSwitcher = layout.findViewById(R.id.action_screeen_switcher);
    mActionScreeenSwitcher.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FragmentActivity activity = getActivity();
        // Any other host activity makes the click a no-op.
        if (activity instanceof VoiceChatActivity) {
          LogUtils.controlClick("VideoChat", "minwindow");
          ((VoiceChatActivity) activity).handleSwitchScreen();
        }
      }
    });

    VideoChatCustomOperation videoChatCustomOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
    // Hidden only when a custom operation exists and disables window mode; with no operation the
    // switcher stays visible.
    if (videoChatCustomOperation != null && !videoChatCustomOperation.enableVideoWindowModel()) {
      mActionScreeenSwitcher.setVisibility(View.GONE);
    }

    mActionHangupLayout = layout.findViewById(R.id.action_hangup_layout);
    mActionHangupLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The notification and finish request come before handleHangup; the end-call report below
        // is sent whatever the host activity is.
        FragmentActivity activity = getActivity();
        if (activity instanceof VoiceChatActivity) {
          ((VoiceChatActivity) activity).showNotificationAndFinish(getString(R.string.audio_chat_finish));
          ((VoiceChatActivity) activity).handleHangup();
        }
        VideoAppMonitor.endCall(VChatEngineManager.getInstance().getTime());
        LogUtils.controlClick("", "VoiceCall_HangUp");//直接挂断电话
      }

    });
    // getArguments() is null when built by the no-argument newInstance, so the buttons stay
    // visible then.
    if (getArguments() != null && getArguments().getBoolean(HIDE_ACTION_BUTTON, false)) {//如果设置为true则隐藏底部的操作按钮
      muter.setVisibility(View.GONE);
      actionHandFree.setVisibility(View.GONE);
      mActionHangupLayout.setVisibility(View.GONE);
    }
    mDuration = (TextView) layout.findViewById(R.id.stat_time);
    mVideoChatCustomToastTv = (TextView) layout.findViewById(R.id.video_chat_custom_toast_tv);

    TUrlImageView headBgView = (TUrlImageView) layout.findViewById(R.id.head_bg_iv);
    String avatarUrl = getActivity().getIntent().getStringExtra("VideoChatAvatarUrl");
    TUrlImageView headView = (TUrlImageView) layout.findViewById(R.id.head_iv);
    headView.setPlaceHoldImageResId(R.drawable.aliwx_head_default);
    headView.setErrorImageResId(R.drawable.aliwx_head_default);
    headView.setPhenixOptions(new PhenixOptions()
        .bitmapProcessors(new RoundedCornersBitmapProcessor(0, 0, (int) (4 * mDensity), 0)));
    headView.setImageUrl(avatarUrl);
    headBgView.setPhenixOptions(new PhenixOptions()
        .bitmapProcessors(new a_2(Utils.getApplication(), 25, 4)));
    headBgView.setErrorImageResId(R.drawable.aliwx_head_default);
    // The same avatar URL feeds both the rounded head image and the processed background image.
    headBgView.setImageUrl(avatarUrl);

    String nick = getActivity().getIntent().getStringExtra("VideoChatNick");
    TextView name = (TextView) layout.findViewById(R.id.name_tv);
    name.setText(nick);

    // From here the engine delivers elapsed seconds to onTimeUpdate.
    VChatEngineManager.getInstance().setVideoTimeUpdateListener(this);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    LogUtils.d(TAG, "onActivityCreated");
    FragmentActivity activity = getActivity();
    if (activity instanceof VoiceChatActivity) {
      ((VoiceChatActivity) activity).handleOnActivityCreated();
      // Restores the activity's stored states; if a stored value is true, the listener fires and
      // re-applies it to the engine.
      muter.setChecked(((VoiceChatActivity) (activity)).isMutes());
      actionHandFree.setChecked(((VoiceChatActivity) (activity)).isHandFree());
      LogUtils.d(TAG, "muter setchecked:" + muter.isChecked());
      LogUtils.d(TAG, "actionHandFree setchecked:" + actionHandFree.isChecked());

    }
    super.onActivityCreated(savedInstanceState);

  }

  /**
   * Only the screen switcher is hidden; the other controls keep their visibility.
   */
  public void hideVideoActionView() {
    mActionScreeenSwitcher.setVisibility(View.GONE);
  }

  /**
   * Uses the same rule as initVideoViews, so a disabled window mode keeps the switcher hidden.
   */
  public void showVideoActionView() {
    VideoChatCustomOperation videoChatCustomOperation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
    if (videoChatCustomOperation != null && !videoChatCustomOperation.enableVideoWindowModel()) {
      mActionScreeenSwitcher.setVisibility(View.GONE);
    } else {
      mActionScreeenSwitcher.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns false when the host is not VoiceChatActivity, including when the fragment is detached
   * and getActivity() is null.
   */
  public boolean isCalling() {
    FragmentActivity activity = getActivity();
    if (activity instanceof VoiceChatActivity) {
      return ((VoiceChatActivity) (activity)).isCalling();
    }
    return false;
  }

  @Override
  public void onTimeUpdate(int sec) {
    if (mDuration != null) {
      // Hours are shown only from one hour up, e.g. 3725 gives 1:02:05 while 125 gives 02:05;
      // below 3600, sec % 3600 / 60 equals the plain minute count.
      if (sec >= 3600) {
        mDuration.setText(String.format("%d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60));
      } else {
        mDuration.setText(String.format("%02d:%02d", sec % 3600 / 60, sec % 60));
      }

    }
  }

  /**
   * Always returns false, so the fragment never consumes a back press.
   */
  public boolean onBackPressed() {
    return false;
  }

  private void showCustomToast(String text) {
    if (mVideoChatCustomToastTv != null) {
      mVideoChatCustomToastTv.setVisibility(View.VISIBLE);
      mVideoChatCustomToastTv.setText(text);
      // Cancelling first gives each hint a full 2000 ms, e.g. a second hint posted 1.5 s after the
      // first stays until 3.5 s.
      mHandler.removeCallbacks(hideCustomToast);
      mHandler.postDelayed(hideCustomToast, 2000);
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

  public void showAnimationButton() {
    // The null checks make this a no-op before initVideoViews has run; the hang-up layout is
    // assigned in that same call.
    if (muter != null && actionHandFree != null) {
      muter.setVisibility(View.VISIBLE);
      actionHandFree.setVisibility(View.VISIBLE);
      mActionHangupLayout.setVisibility(View.VISIBLE);
    }
  }
}
