/*
 * Builds the controls layer of a video call screen and sends each control to the shared
 * VChatEngineManager singleton: remote mute, local audio mute, camera off, camera flip, window
 * swap, hang-up and a beauty slider. The fragment reads the user context and target from the host
 * activity's intent in onCreateView and binds every view and listener in initVideoViews.
 * onActivityCreated then restores the saved slider level and toggle states, so these three steps
 * must run in that order. Many actions also call back into the host, but only when it is a
 * VideoChatActivity. The action bar slides in and out with ViewPropertyAnimator, guarded by
 * mActionAnimating, and hides itself through a delayed runnable on mHandler; goods cards pushed by
 * the goods presenter are posted to the same handler.
 */
package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.artc.api.ArtcException;
import com.taobao.artc.utils.ArtcLog;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomOperation;
import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomUI;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VChatEngineManager;
import com.alibaba.mobileim.vchat.presenter.VideoChatGoodsListener;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VideoChatGoodsPresenter;
import com.alibaba.mobileim.vchat.presenter.VideoTimeUpdateListener;
import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import org.webrtc.SurfaceViewRenderer;

/**
 * Registered as the goods listener with VideoChatGoodsPresenter in onCreateView, and as the
 * call-time listener with VChatEngineManager at the end of initVideoViews.
 */
public class VideoChatMainFragment extends Fragment implements VideoChatGoodsListener, VideoTimeUpdateListener {

    /**
     * When this static hook is non-null, each method of the class passes its signature string and
     * arguments to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "VideoChatMainFragment";
    private static final int SELECT_MULTI_VIDEO_CHAT_MEMBER = 0x1;

    /**
     * Read from the host intent in onCreateView. Its long nick keys the saved beauty level, so
     * onActivityCreated and handlePsFinishClick need it non-null.
     */
    private UserContext mUserContext;
    private String channelId;
    private TargetParam mTargetParam;

    private TextView mDuration;
    private CheckBox mMuter, cameraEnabler, mSpeaker;
    private SurfaceViewRenderer mSmallVideoView;
    private LinearLayout mRemoteUserContainer1, mRemoteUserContainer2;
    private View mHangupView, mActionScreeenSwitcher, mUserLocalViewCover, mUserMainViewCover;
    private View mVideoChatPsLayout;

    private FrameLayout mLocalViewContainer;

    private View mCameraSwitch;
    private View mBottomActionsContainer1, mBottomActionsContainer2, mBottomActionHintLayout, mBottomActionsContainer, mVideoChatGradientTopBg, mVideoChatGradientBottomBg;
    private ImageView mBottomActionHintIv;
    private TextView mBottomActionHintTv, mVideoChatCustomToastTv;
    /**
     * 95dp converted to pixels in initVideoViews. It is the distance the two action rows and the
     * first remote-user row travel between collapsed and expanded; with density 3 it is 285 px.
     */
    private int mBottomActionOpenStateTranslateHeight;
    /**
     * Carries the 5-second auto-hide runnable, the 2-second toast-hide runnable and every goods
     * update.
     */
    private Handler mHandler = new Handler();
    private SeekBar mVideoChatPsSeekbar;
    private TextView mVideoChatPsPercentTv;

    private LayoutInflater mLayoutInflater;
    private boolean mInPsMode = false;// beauty panel is showing
    /**
     * True while the action bar counts as shown; the animated show and hide methods return early
     * when it already has the requested value.
     */
    private boolean mShowAction = true;
    /**
     * Set when a slide starts and cleared only in the end callback of the one animator per slide
     * that has a listener. While it is set, taps on the root view or the hint are ignored for the
     * 500 ms slide.
     */
    private boolean mActionAnimating = false;
    /**
     * True when the extra action row has been expanded through the hint; it changes how far the
     * whole bar moves when it is hidden or shown.
     */
    private boolean mBottomActionOpenState = false;
    /**
     * In dp and multiplied by mDensity before use, e.g. 205 * 3 = 615 px.
     */
    private int mBottomActionAnimationHeight = 205;
    private boolean mManualCameraCheck = false;// camera checkbox set from code, suppresses the toast once
    /**
     * Checked in onStart to decide whether to rebind the small renderer and restart the preview.
     */
    private boolean mIsStoped = false;
    /**
     * Starts true and is toggled on every accepted camera flip, so the first flip reports false to
     * VideoAppMonitor.
     */
    private boolean localCameraIsFront = true;
    private View mGoodsLayout;
    private TextView mGoodsNameTv, mGoodsPriceTv;
    private TUrlImageView mGoodsPicIv;
    private ImageView mGoodsCloseIv;

    private float mDensity;
    private int heightPixels;
    private int widthPixels;
    private int mSmallAvatorWidth;
    private int mSmallAvatorHeight;
    private SharedPreferences mSharedPreferences;

    /**
     * Creates the fragment with the given arguments. onCreateView reads its call data from the
     * activity intent, not from these arguments.
     */
    public static VideoChatMainFragment newInstance(Bundle bundle) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (VideoChatMainFragment)$ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/message/ui/biz/videochat/vchat/ui/VideoChatMainFragment;", new Object[]{bundle});
        }

        VideoChatMainFragment fragment = new VideoChatMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the layout, caches screen metrics, pulls the call data from the host intent, starts
     * the goods presenter when allowed, and then wires all views through initVideoViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (View)$ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        View v = inflater.inflate(R.layout.alimp_new_video_chat_main_action_layout, container, false);
        mDensity = getResources().getDisplayMetrics().density;
        heightPixels = getResources().getDisplayMetrics().heightPixels;
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        mLayoutInflater = getActivity().getLayoutInflater();
        // One fifth of the screen width after 46dp of margins, with height at a 120:66 ratio. For
        // 1080 px at density 3: (1080 - 138) / 5 = 188 px wide and 188 * 120 / 66 = 341 px high
        // after integer division.
        mSmallAvatorWidth = (int) ((widthPixels - mDensity * (10 + 8 + 8 + 10 + 10)) / 5);
        mSmallAvatorHeight = ((mSmallAvatorWidth * 120) / 66);

        // The user context may arrive as a Parcelable or a Serializable extra. A failed Parcelable
        // read is swallowed, and the Serializable form is tried while the field is still null.
        try {
            mUserContext = getActivity().getIntent().getParcelableExtra("user_context");
        } catch (Throwable e) {
        }
        if (mUserContext == null) {
            mUserContext = (UserContext)getActivity().getIntent().getSerializableExtra("user_context");
        }
        channelId = getActivity().getIntent().getStringExtra("EXTRA_CHANNEL_ID");
        // The target param supplies the target long nick for the goods presenter below.
        mTargetParam = getActivity().getIntent().getParcelableExtra("EXTRA_TARGET_PARAM");

        // Goods matching runs only when there is no custom operation or the custom operation
        // enables window mode. onDestroy recycles the presenter under the same test, so the two
        // checks must stay in step.
        VideoChatCustomOperation operation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        if (operation == null || operation.enableVideoWindowModel()) {
            try {
                VideoChatGoodsPresenter.sTaobaoItemUrlMatch.init(Utils.getApplication());
                // Any failure here, including a null target param, is logged and the screen is
                // still built.
                VideoChatGoodsPresenter.getInstance().init(mTargetParam.getTargetLongNick(), mUserContext, this);
            } catch (Throwable e) {
                LogUtils.e(TAG, e.getMessage(), e);
            }
        }
        initVideoViews(v);
        LogUtils.d(TAG, "onCreateView");
        return v;
    }

    /**
     * Looks up every control, attaches its listener, sets the collapsed starting offsets and hides
     * the bar. It must run before onActivityCreated, which sets checkbox states that fire these
     * listeners.
     */
    public void initVideoViews(View v) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initVideoViews.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        mSmallVideoView = v.findViewById(R.id.small_video_view);
        // Media-overlay Z order lets this surface draw above another SurfaceView in the window. It
        // stays hidden until setCameraActionButton, setLocalView, setRemoteView or the closing of
        // the beauty panel shows it.
        mSmallVideoView.setZOrderMediaOverlay(true);
        mSmallVideoView.setEnableHardwareScaler(true);
        mSmallVideoView.setVisibility(View.GONE);

        mMuter = v.findViewById(R.id.action_muter);
        // Checked means remote audio is silenced. The icon, the toast, the click logging and both
        // engine calls all follow isChecked, so setting the box from code has the same effect on
        // the engine as a tap.
        mMuter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, isChecked});
                    return;
                }

                LogUtils.d(TAG, "action_muter onCheckedChanged:" + isChecked);
                VideoAppMonitor.muteAudio(isChecked);
                if (isChecked) {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute_pressed, 0, 0);
                    // Toasts appear only once the call is connected, so states restored before the
                    // call starts stay silent.
                    if (isCalling()) {
                        showCustomToast(getString(R.string.aliyw_videochat_silence));
                    }
                    LogUtils.controlClick("VideoChat", "VideoCall_Mute");
                } else {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_mute, 0, 0);
                    if (isCalling()) {
                        showCustomToast(getString(R.string.aliyw_videochat_cancel_silence));
                    }
                    LogUtils.controlClick("VideoChat", "VideoCall_CancleMute ");
                }
                VChatEngineManager.getInstance().muteAllRemoteAudioStreams(isChecked);
                VChatEngineManager.getInstance().setVideoMuter(isChecked);
            }
        });
        mSpeaker = v.findViewById(R.id.action_speaker);
        // Checked mutes the local audio stream (the toasts call it the microphone) and passes the
        // flag to setVideoSpeakerMute. onActivityCreated restores this box from
        // isVideoSpeakerMute.
        mSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, isChecked});
                    return;
                }

                if (isChecked) {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_disable_speaker_pressed, 0, 0);
                    if (isCalling()) {
                        showCustomToast(getString(R.string.aliyw_videochat_has_close_microphone));
                    }
                    LogUtils.controlClick("VideoChat", "VideoCall_CloseMicrophone");
                } else {
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_disable_speaker, 0, 0);
                    if (isCalling()) {
                        showCustomToast(getString(R.string.aliyw_videochat_has_open_microphone));
                    }
                    LogUtils.controlClick("VideoChat", "VideoCall_OpenMicrophone");
                }
                VChatEngineManager.getInstance().muteLocalAudioStream(isChecked);
                VChatEngineManager.getInstance().setVideoSpeakerMute(isChecked);
            }
        });

        cameraEnabler = v.findViewById(R.id.action_camera_enabler);
        // Checked means the camera is off: the local video stream is muted, and a cover is placed
        // over whichever window currently shows the local user.
        cameraEnabler.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, buttonView, isChecked});
                    return;
                }

                LogUtils.d(TAG, "cameraEnabler onCheckedChanged:" + isChecked);
                // The monitor receives the raw checked value, where true means the camera was
                // turned off.
                VideoAppMonitor.openCamera(isChecked);
                if (isChecked) {
                    VChatEngineManager.getInstance().muteLocalVideoStream(true);
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_camera_off_pressed, 0, 0);
                    // When the main window currently shows the local user, its cover hides the
                    // frozen local frame. Otherwise the main window shows a remote user and needs
                    // no cover, and the small local window's cover hides that frame instead.
                    if (VChatEngineManager.getInstance().getCurrentTargetId().equals(VChatEngineManager.getInstance().getLocalId())) {
                        if (mUserMainViewCover != null) {
                            mUserMainViewCover.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mUserMainViewCover != null) {
                            mUserMainViewCover.setVisibility(View.GONE);
                        }
                        mUserLocalViewCover.setVisibility(View.VISIBLE);
                    }

                    // mManualCameraCheck, set by setCameraActionButton, silences the toast once
                    // when the state is restored from code. The flag is cleared here, and
                    // CompoundButton calls this listener only when the checked state really
                    // changes.
                    if (isCalling() && !mManualCameraCheck) {
                        showCustomToast(getString(R.string.aliyw_videochat_has_close_camera));
                    }
                    mManualCameraCheck = false;
                    LogUtils.controlClick("VideoChat", "VideoCall_CloseCamera");
                } else {
                    VChatEngineManager.getInstance().muteLocalVideoStream(false);
                    buttonView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.aliwx_video_chat_camera_off, 0, 0);
                    // Turning the camera back on removes both covers, whichever window shows the
                    // local user.
                    if (mUserMainViewCover != null) {
                        mUserMainViewCover.setVisibility(View.GONE);
                    }
                    mUserLocalViewCover.setVisibility(View.GONE);
                    if (isCalling() && !mManualCameraCheck) {
                        showCustomToast(getString(R.string.aliyw_videochat_has_open_camera));
                    }
                    mManualCameraCheck = false;
                    LogUtils.controlClick("VideoChat", "VideoCall_OpenCamera");
                }
                // setCameraDisable receives the same value as the box, so true means the camera is
                // disabled.
                VChatEngineManager.getInstance().setCameraDisable(isChecked);
            }
        });
        // Read once here and captured by the seek bar listener, which keeps using this reference.
        final VideoChatCustomOperation operation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        CheckBox psCheckBox = v.findViewById(R.id.action_ps);
        // Opens the beauty panel: hides the bar, blocks paging in the host, and hides the small
        // window. When the main window shows someone other than the local user, it unbinds both
        // renderers and asks the host to set the local view. handlePsFinishClick reverses each
        // step.
        psCheckBox.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                // While this is true, onBackPressed routes Back to handlePsFinishClick instead of
                // letting the host handle it.
                mInPsMode = true;
                VideoAppMonitor.openBeautyFace(mInPsMode);
                LogUtils.controlClick("VideoChat", "beautyface");
                hideVideoActionView();
                mVideoChatPsLayout.setVisibility(View.VISIBLE);

                FragmentActivity activity = getActivity();
                if (activity instanceof VideoChatActivity) {
                    ((VideoChatActivity)activity).setPagingEnabled(false);
                }

                mLocalViewContainer.setVisibility(View.GONE);
                mSmallVideoView.setVisibility(View.GONE);
                if (!VChatEngineManager.getInstance().getCurrentTargetId().equals(VChatEngineManager.getInstance().getLocalId())) {
                    VChatEngineManager.getInstance().setLocalView(null);
                    VChatEngineManager.getInstance().setRemoteView(null);
                    FragmentActivity activity1 = getActivity();
                    if (activity1 instanceof VideoChatActivity) {
                        VideoChatActivity videoChatActivity = (VideoChatActivity)activity1;
                        videoChatActivity.setLocalView();
                    }
                }
            }
        });
        // A custom operation can turn beauty off; the button is then hidden, and the slider
        // listener also returns early.
        if (operation != null && !operation.supportBeauty()) {
            psCheckBox.setVisibility(View.GONE);
        }
        mLocalViewContainer = v.findViewById(R.id.user_local_view);
        mLocalViewContainer.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                // Swapping windows is ignored until the call is connected.
                if (!isCalling()) {
                    return;
                }
                //adjust the local cover
                if (cameraEnabler.isChecked()) {
                    if (VChatEngineManager.getInstance().getCurrentTargetId().equals(VChatEngineManager.getInstance().getLocalId())) {
                        if (mUserMainViewCover != null) {
                            mUserMainViewCover.setVisibility(View.GONE);
                        }
                        mUserLocalViewCover.setVisibility(View.VISIBLE);
                    } else {
                        if (mUserMainViewCover != null) {
                            mUserMainViewCover.setVisibility(View.VISIBLE);
                        }
                        mUserLocalViewCover.setVisibility(View.GONE);
                    }
                }

                // The host resizes first, and then the engine swaps which stream goes to which
                // window.
                FragmentActivity activity = getActivity();
                if (activity instanceof VideoChatActivity) {
                    VideoChatActivity videoChatActivity = (VideoChatActivity)activity;
                    videoChatActivity.handleResize();
                }
                VChatEngineManager.getInstance().exchangeVideoWindow();
                VideoAppMonitor.switchScreen();

            }
        });
        mUserLocalViewCover = v.findViewById(R.id.user_local_view_cover);

        mVideoChatPsPercentTv = v.findViewById(R.id.video_chat_ps_percent_tv);
        mVideoChatPsSeekbar = v.findViewById(R.id.video_chat_ps_sb);
        VideoChatCustomUI customUI = VideoChatCustomManager.getInstance().getVideoChatCustomUI();
        if (customUI != null) {
            int customProgressDrawable = customUI.getBeautyCustomProgressDrawable();
            int customThumbDrawable = customUI.getBeautyProgressthumb();
            // Custom seek bar drawables are applied only when both resource ids are positive; a
            // single one is ignored.
            if (customProgressDrawable > 0 && customThumbDrawable > 0) {
                mVideoChatPsSeekbar.setThumb(getResources().getDrawable(customThumbDrawable));
                mVideoChatPsSeekbar.setProgressDrawable(getResources().getDrawable(customProgressDrawable));
            }
        }

        // Progress runs from 0 to 100 and maps to a beauty level of progress / 100.
        mVideoChatPsSeekbar.setMax(100);
        mVideoChatPsSeekbar.setProgress(0);
        mVideoChatPsSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onProgressChanged.(Landroid/widget/SeekBar;IZ)V", new Object[]{this, seekBar, progress, fromUser});
                    return;
                }

                LogUtils.i(TAG, "onProgressChanged:" + progress);
                // When the custom operation disables beauty, neither the label nor the engine is
                // touched.
                if (operation != null && !operation.supportBeauty()) {
                    return;
                }
                float percent = (progress * 1.0f) / 100.f;

                // Places the percentage label over the thumb: the usable track is the bar width
                // minus 40dp, plus a 15dp left offset, minus 1dp at 100%. With a width of 900 px
                // at density 3, progress 50 gives 780 * 0.5 + 45 = 435 px and progress 100 gives
                // 780 + 45 - 3 = 822 px.
                final float totalWidth = mVideoChatPsSeekbar.getWidth() - mDensity * 40;
                final int leftMargin = (int)(totalWidth * percent + mDensity * 15 - (percent >= 1 ? mDensity * 1 : 0));

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mVideoChatPsPercentTv.getLayoutParams();
                params.leftMargin = leftMargin;
                mVideoChatPsPercentTv.setLayoutParams(params);
                mVideoChatPsPercentTv.setText(progress + "%");
                // Level 0 turns beauty off when the engine reports it available, and no parameters
                // are sent.
                if (percent <= 0 || percent > 1) {
                    if (VChatEngineManager.getInstance().isFaceBeautyAvailable()) {
                        VChatEngineManager.getInstance().enableFaceBeauty(false);
                    }
                    return;
                }

                // Each filter value is a curve of the level, clamped to 0..1 below. At 0.5:
                // exposure 0.1, brightness 0.2 + 0.1 = 0.3, contrast 0.3 - 0.1 = 0.2 and
                // saturation 0.35 - 0.2 = 0.15. At 0.1, contrast and saturation come out negative
                // and clamp to 0; at 1.0 all three reach 1.
                float ex_exposure = 0.2f * percent;
                float ex_brightness = 0.8f * percent * percent + ex_exposure;
                float ex_contr = 1.2f * percent * percent - ex_exposure;
                float ex_saturation = 1.4f * percent * percent - 0.4f * percent;

                ex_brightness = Math.min(1.0f, Math.max(ex_brightness, 0));
                ex_contr = Math.min(1.0f, Math.max(ex_contr, 0));
                ex_saturation = Math.min(1.0f, Math.max(ex_saturation, 0));

                // Parameters are sent only when the engine reports beauty available. The level
                // fills the first two slots, and brightness is passed in two places.
                if (VChatEngineManager.getInstance().isFaceBeautyAvailable()) {
                    VChatEngineManager.getInstance().enableFaceBeauty(true);
                    VChatEngineManager.getInstance().setFaceBeautyParam(percent, percent, ex_saturation,
                        ex_brightness, ex_contr, 0, ex_brightness);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onStartTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
                    return;
                }

                // The percentage label shows only while the thumb is being dragged.
                mVideoChatPsPercentTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onStopTrackingTouch.(Landroid/widget/SeekBar;)V", new Object[]{this, seekBar});
                    return;
                }

                mVideoChatPsPercentTv.setVisibility(View.GONE);
            }
        });

        // Confirm closes the beauty panel the same way Back does, through handlePsFinishClick.
        v.findViewById(R.id.video_chat_ps_confirm_tv).setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                handlePsFinishClick();
            }
        });

        mCameraSwitch = v.findViewById(R.id.action_camera_switcher);
        // A flip is accepted only after the host reports the previous one done. The flag is set
        // false before switching, so later taps return early until the host marks the flip done
        // again; outside VideoChatActivity flips are not gated.
        mCameraSwitch.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                FragmentActivity activity = getActivity();
                if (activity instanceof VideoChatActivity) {
                    VideoChatActivity videoChatActivity = (VideoChatActivity)activity;
                    if (!videoChatActivity.isCameraSwitchDone()) {
                        return;
                    } else {
                        videoChatActivity.setIsCameraSwitchDone(false);
                    }
                }
                VChatEngineManager.getInstance().switchCamera();
                localCameraIsFront = !localCameraIsFront;
                VideoAppMonitor.switchCamera(localCameraIsFront);
                LogUtils.controlClick("VideoChat", "VideoCall_SwitchFrontCamera");
            }
        });

        mActionScreeenSwitcher = v.findViewById(R.id.action_screeen_switcher);
        // Hands the fold action to the host; outside VideoChatActivity the tap does nothing, not
        // even logging.
        mActionScreeenSwitcher.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                FragmentActivity activity = getActivity();
                if (activity instanceof VideoChatActivity) {
                    LogUtils.controlClick("VideoChat", "VideoCall_Fold");
                    VideoChatActivity videoChatActivity = (VideoChatActivity)activity;
                    videoChatActivity.handleSwitchScreen();
                }
            }
        });

        // Hidden when window mode is off. Both show methods repeat this test because they make the
        // button visible again.
        if (operation != null && !operation.enableVideoWindowModel()) {
            mActionScreeenSwitcher.setVisibility(View.GONE);
        }

        mBottomActionsContainer = v.findViewById(R.id.bottom_actions_container_layout);
        mVideoChatGradientTopBg = v.findViewById(R.id.video_chat_gradient_top_bg);
        mVideoChatGradientBottomBg = v.findViewById(R.id.video_chat_gradient_bottom_bg);
        mVideoChatPsLayout = v.findViewById(R.id.video_chat_ps_layout);

        mHangupView = v.findViewById(R.id.action_hangup_layout);
        // The hang-up control disables itself on the first tap, so a double tap cannot hang up
        // twice. The host shows the finish notice before handling the hang-up, and the call time
        // from the engine is reported last.
        mHangupView.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                if (!mHangupView.isEnabled()) {
                    return;
                }
                mHangupView.setEnabled(false);

                FragmentActivity activity = getActivity();
                if (activity instanceof VideoChatActivity) {
                    VideoChatActivity videoChatActivity = (VideoChatActivity)activity;
                    videoChatActivity.showNotificationAndFinish(getResources().getString(R.string.video_chat_finish));
                    videoChatActivity.handleHangup();
                }
                VideoAppMonitor.endCall(VChatEngineManager.getInstance().getTime());
            }
        });

        mDuration = v.findViewById(R.id.stat_time);
        // A tap on empty space toggles the bar with animation. The tap is ignored when paging is
        // off in the host, as it is while the beauty panel is open, and when the panel is visible.
        v.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                if (!isPagingEnabled()) {
                    return;
                }

                if (mVideoChatPsLayout.getVisibility() == View.VISIBLE) {
                    return;
                }

                if (mShowAction) {
                    hideVideoActionViewWithAnimation();
                } else {
                    showVideoActionViewWithAnimation();
                }
            }
        });
        mBottomActionsContainer2 = v.findViewById(R.id.bottom_actions_container2);
        mBottomActionsContainer1 = v.findViewById(R.id.bottom_actions_container1);
        mBottomActionHintTv = v.findViewById(R.id.bottom_action_hint_tv);
        mBottomActionHintIv = v.findViewById(R.id.bottom_action_hint_iv);
        mUserMainViewCover = v.findViewById(R.id.user_main_view_cover);
        mVideoChatCustomToastTv = v.findViewById(R.id.video_chat_custom_toast_tv);
        mRemoteUserContainer1 = v.findViewById(R.id.remote_user_container1);
        mRemoteUserContainer2 = v.findViewById(R.id.remote_user_container2);
        mBottomActionOpenStateTranslateHeight = (int)(mDensity * 95);

        mBottomActionHintLayout = v.findViewById(R.id.bottom_action_hint_layout);
        // Expands or collapses the extra action row. Both action rows and the first remote-user
        // row move 95dp down or up over 500 ms; only the remote-row animator clears
        // mActionAnimating, and the goods card moves along only when it is visible.
        mBottomActionHintLayout.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                if (mActionAnimating) {
                    return;
                }
                mActionAnimating = true;
                // Collapsing moves everything down by the open-state height and resets the hint to
                // the "more" text and icon.
                if (mBottomActionOpenState) {
                    mBottomActionOpenState = false;
                    mBottomActionsContainer1.animate().translationYBy(mBottomActionOpenStateTranslateHeight).setDuration(500).start();
                    mBottomActionsContainer2.animate().translationYBy(mBottomActionOpenStateTranslateHeight).setDuration(500).start();
                    ViewPropertyAnimator animator = mRemoteUserContainer1.animate().
                        translationYBy(mBottomActionOpenStateTranslateHeight).setDuration(500);
                    animator.setListener(new Animator.AnimatorListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }

                            mActionAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                        }
                    });
                    animator.start();
                    if (mGoodsLayout != null && mGoodsLayout.getVisibility() == View.VISIBLE) {
                        mGoodsLayout.animate().translationYBy(mBottomActionOpenStateTranslateHeight).setDuration(500).start();
                    }
                    mBottomActionHintTv.setText(getString(R.string.aliyw_videochat_more));
                    mBottomActionHintIv.setImageResource(R.drawable.aliwx_video_chat_more);
                } else {
                    // Expanding moves everything up by the same height and switches the hint to
                    // the "put up" text and the "less" icon.
                    mBottomActionOpenState = true;
                    mBottomActionHintTv.setText(getString(R.string.aliyw_videochat_put_up));
                    mBottomActionHintIv.setImageResource(R.drawable.aliwx_video_chat_less);
                    mBottomActionsContainer1.animate().translationYBy(-mBottomActionOpenStateTranslateHeight).setDuration(500).start();
                    mBottomActionsContainer2.animate().translationYBy(-mBottomActionOpenStateTranslateHeight).setDuration(500).start();
                    ViewPropertyAnimator animator = mRemoteUserContainer1.animate().translationYBy(-mBottomActionOpenStateTranslateHeight).setDuration(500);
                    animator.setListener(new Animator.AnimatorListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }

                            mActionAnimating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                                return;
                            }
                        }
                    });
                    animator.start();
                    if (mGoodsLayout != null && mGoodsLayout.getVisibility() == View.VISIBLE) {
                        mGoodsLayout.animate().translationYBy(-mBottomActionOpenStateTranslateHeight).setDuration(500).start();
                    }
                }
            }
        });
        // Both action rows and the first remote-user row start pushed down by the open-state
        // height. This is the collapsed layout the hint toggle moves from.
        mBottomActionsContainer2.setTranslationY(mBottomActionsContainer2.getTranslationY() + mBottomActionOpenStateTranslateHeight);
        mBottomActionsContainer1.setTranslationY(mBottomActionsContainer1.getTranslationY() + mBottomActionOpenStateTranslateHeight);
        mRemoteUserContainer1.setTranslationY(mRemoteUserContainer1.getTranslationY() + mBottomActionOpenStateTranslateHeight);
        // Holds the per-user beauty level, which is read in onActivityCreated and written in
        // handlePsFinishClick.
        mSharedPreferences = Utils.getPreferences(Utils.getApplication(), "VideoChat");

        // Hides the bar at once, without changing mShowAction or any translation.
        hideVideoActionView();

        // Registers for call-time ticks, which arrive in onTimeUpdate.
        VChatEngineManager.getInstance().setVideoTimeUpdateListener(this);
    }

    /**
     * Lets the host adjust zoom and run its own setup before super, then restores state: the saved
     * beauty level, the mute and camera boxes from the host, and the speaker box from the engine.
     * Setting these widgets runs their listeners, so the engine receives the restored values too.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        LogUtils.d(TAG, "onActivityCreated");
        FragmentActivity activity = getActivity();
        if (activity instanceof VideoChatActivity) {
            VideoChatActivity videoChatActivity = (VideoChatActivity)activity;
            videoChatActivity.handleZoomView();
            videoChatActivity.handleOnActivityCreated();
        }
        super.onActivityCreated(savedInstanceState);

        // The key is the user's short nick plus "VideoPsPercent", and a missing key gives 0.
        // setProgress fires onProgressChanged only on a real change, so a stored 0 sends nothing
        // and a stored 0.5 sets progress 50.
        float percent = mSharedPreferences.getFloat(Utils.getShortNick(mUserContext.getLongNick()) + "VideoPsPercent", 0);
        mVideoChatPsSeekbar.setProgress((int)(percent * 100));
        if (activity instanceof VideoChatActivity) {
            VideoChatActivity videoChatActivity = (VideoChatActivity)activity;
            // setChecked runs the listeners only on a real change. mManualCameraCheck is false at
            // this point, so toasts appear if the call is already connected.
            mMuter.setChecked(videoChatActivity.isMutes());
            cameraEnabler.setChecked(videoChatActivity.isDisablesCamera());
        }

        mSpeaker.setChecked(VChatEngineManager.getInstance().isVideoSpeakerMute());
    }

    /**
     * Closes the beauty panel and reverses what the beauty button did: the small windows return
     * unless the call is multi-party, and the bar is shown with its auto-hide. Renderers are
     * rebound when the main window shows a remote user, paging is re-enabled, and the level is
     * saved.
     */
    private void handlePsFinishClick() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("handlePsFinishClick.()V", new Object[]{this});
            return;
        }

        mInPsMode = false;
        LogUtils.controlClick("VideoChat", "closedbeautyface");
        mVideoChatPsLayout.setVisibility(View.GONE);
        if (!VChatEngineManager.getInstance().isMultiChat()) {
            mLocalViewContainer.setVisibility(View.VISIBLE);
            mSmallVideoView.setVisibility(View.VISIBLE);
        }

        showVideoActionView(false);
        // Both renderers are unbound first; then the small renderer gets the local stream and the
        // host sets the remote view.
        if (!VChatEngineManager.getInstance().getCurrentTargetId().equals(VChatEngineManager.getInstance().getLocalId())) {
            VChatEngineManager.getInstance().setLocalView(null);
            VChatEngineManager.getInstance().setRemoteView(null);
            VChatEngineManager.getInstance().setLocalView(mSmallVideoView);
            FragmentActivity activity1 = getActivity();
            if (activity1 instanceof VideoChatActivity) {
                VideoChatActivity videoChatActivity = (VideoChatActivity)activity1;
                videoChatActivity.setRemoteView();
            }
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof VideoChatActivity) {
            VideoChatActivity videoChatActivity = (VideoChatActivity)activity;
            videoChatActivity.setPagingEnabled(true);
        }

        // Progress 50 is saved as 0.5; apply writes to disk asynchronously.
        float percent = mVideoChatPsSeekbar.getProgress() * 1.0f / 100.0f;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(Utils.getShortNick(mUserContext.getLongNick()) + "VideoPsPercent", percent);
        editor.apply();
    }

    /**
     * Hides the bar instantly and cancels the pending auto-hide. It is used on entering the beauty
     * panel and at setup, and it changes neither mShowAction nor the rows' translation.
     */
    public void hideVideoActionView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("hideVideoActionView.()V", new Object[]{this});
            return;
        }

        mBottomActionsContainer.setVisibility(View.GONE);
        mCameraSwitch.setVisibility(View.GONE);
        mActionScreeenSwitcher.setVisibility(View.GONE);
        mBottomActionHintLayout.setVisibility(View.GONE);
        mHandler.removeCallbacks(mHideActionViewRunnable);
        mVideoChatGradientTopBg.setVisibility(View.GONE);
        mVideoChatGradientBottomBg.setVisibility(View.GONE);
    }

    /**
     * Slides the bar down over 500 ms instead of making the rows gone. It returns early if the bar
     * is already hidden or a slide is running.
     */
    public void hideVideoActionViewWithAnimation() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("hideVideoActionViewWithAnimation.()V", new Object[]{this});
            return;
        }

        if (!mShowAction || mActionAnimating) {
            return;
        }
        mShowAction = false;
        mActionAnimating = true;
        // The distance is 205dp, less the open-state height when collapsed, because the rows
        // already sit that far down. At density 3 this is 615 px when expanded and 615 - 285 = 330
        // px when collapsed; the first remote-user row moves a further 61dp (183 px).
        int translationY = (int)(mBottomActionAnimationHeight * mDensity);
        if (!mBottomActionOpenState) {
            translationY = translationY - mBottomActionOpenStateTranslateHeight;
        }

        mBottomActionsContainer1.animate().translationYBy(translationY).setDuration(500).start();
        mBottomActionsContainer2.animate().translationYBy(translationY).setDuration(500).start();
        mRemoteUserContainer1.animate().translationYBy(translationY + ((int)(mDensity * 61))).setDuration(500).start();

        // The hint moves 42dp (126 px at density 3), and the end callback of its animator clears
        // mActionAnimating.
        int hintLayoutTranslationY = (int)(mDensity * 42);
        ViewPropertyAnimator animator = mBottomActionHintLayout.animate().translationYBy(hintLayoutTranslationY).setDuration(500);
        animator.setListener(new Animator.AnimatorListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }

                mActionAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }
        });
        animator.start();

        // The camera flip, the fold button and the gradients disappear at once rather than
        // animating.
        mCameraSwitch.setVisibility(View.GONE);
        mActionScreeenSwitcher.setVisibility(View.GONE);
        mHandler.removeCallbacks(mHideActionViewRunnable);
        mVideoChatGradientTopBg.setVisibility(View.GONE);
        mVideoChatGradientBottomBg.setVisibility(View.GONE);
    }

    /**
     * Makes the bar visible without animation and posts the 5-second auto-hide. With isFinish true
     * it also hides the mute, camera and hang-up buttons, which showAnimationButton brings back.
     */
    public void showVideoActionView(boolean isFinish) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showVideoActionView.(Z)V", new Object[]{this, isFinish});
            return;
        }

        mBottomActionsContainer.setVisibility(View.VISIBLE);
        mBottomActionsContainer2.setVisibility(View.VISIBLE);
        mBottomActionsContainer1.setVisibility(View.VISIBLE);
        mCameraSwitch.setVisibility(View.VISIBLE);

        VideoChatCustomOperation operation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        if (operation == null || operation.enableVideoWindowModel()) {
            mActionScreeenSwitcher.setVisibility(View.VISIBLE);
        } else {
            mActionScreeenSwitcher.setVisibility(View.GONE);
        }
        mVideoChatGradientTopBg.setVisibility(View.VISIBLE);
        mVideoChatGradientBottomBg.setVisibility(View.VISIBLE);
        mBottomActionHintLayout.setVisibility(View.VISIBLE);
        mHandler.postDelayed(mHideActionViewRunnable, 5000);

        if (isFinish) {
            mMuter.setVisibility(View.GONE);
            cameraEnabler.setVisibility(View.GONE);
            mHangupView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the three buttons that showVideoActionView(true) hid.
     */
    public void showAnimationButton() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showAnimationButton.()V", new Object[]{this});
            return;
        }

        mMuter.setVisibility(View.VISIBLE);
        cameraEnabler.setVisibility(View.VISIBLE);
        mHangupView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of the animated hide: it moves the same views up by the same amounts. A hide followed
     * by a show returns every row to its start, provided mBottomActionOpenState did not change in
     * between.
     */
    public void showVideoActionViewWithAnimation() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showVideoActionViewWithAnimation.()V", new Object[]{this});
            return;
        }

        if (mShowAction || mActionAnimating) {
            return;
        }
        mShowAction = true;
        mActionAnimating = true;
        int translationY = (int)(mBottomActionAnimationHeight * mDensity);
        if (!mBottomActionOpenState) {
            translationY = translationY - mBottomActionOpenStateTranslateHeight;
        }

        mBottomActionsContainer1.animate().translationYBy(-translationY).setDuration(500).start();
        mBottomActionsContainer2.animate().translationYBy(-translationY).setDuration(500).start();
        mRemoteUserContainer1.animate().translationYBy(-translationY - ((int)(mDensity * 61))).setDuration(500).start();

        int hintLayoutTranslationY = (int)(mDensity * 42);
        ViewPropertyAnimator animator = mBottomActionHintLayout.animate().translationYBy(-hintLayoutTranslationY).setDuration(500);
        animator.setListener(new Animator.AnimatorListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }

                mActionAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }
        });
        animator.start();

        mCameraSwitch.setVisibility(View.VISIBLE);
        VideoChatCustomOperation operation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        if (operation == null || operation.enableVideoWindowModel()) {
            mActionScreeenSwitcher.setVisibility(View.VISIBLE);
        } else {
            mActionScreeenSwitcher.setVisibility(View.GONE);
        }
        mVideoChatGradientTopBg.setVisibility(View.VISIBLE);
        mVideoChatGradientBottomBg.setVisibility(View.VISIBLE);
        mBottomActionHintLayout.setVisibility(View.VISIBLE);
        // Each show posts a new auto-hide runnable that fires after 5 seconds.
        mHandler.postDelayed(mHideActionViewRunnable, 5000);
    }

    /**
     * Posted by both show methods and removed by both hide methods. When it fires it runs the
     * animated hide, which does nothing if the bar is already hidden or moving.
     */
    private Runnable mHideActionViewRunnable = new Runnable() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }

            hideVideoActionViewWithAnimation();
        }
    };

    /**
     * Recycles the goods presenter under the same condition onCreateView used to start it.
     */
    @Override
    public void onDestroy() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        VideoChatCustomOperation operation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
        if (operation == null || operation.enableVideoWindowModel()) {
            VideoChatGoodsPresenter.getInstance().recycle();
        }
        super.onDestroy();
    }

    /**
     * Defers to the host. Outside VideoChatActivity it is false, which silences every toggle toast
     * and blocks window swapping.
     */
    public boolean isCalling() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean)$ipChange.ipc$dispatch("isCalling.()Z", new Object[]{this});
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof VideoChatActivity) {
            return ((VideoChatActivity)activity).isCalling();
        }
        return false;
    }

    /**
     * Outside VideoChatActivity this is false, so taps on the root view never toggle the bar.
     */
    public boolean isPagingEnabled() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean)$ipChange.ipc$dispatch("isPagingEnabled.()Z", new Object[]{this});
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof VideoChatActivity) {
            return ((VideoChatActivity)activity).isPagingEnabled();
        }
        return false;
    }

    /**
     * Formats elapsed seconds, with the hours unpadded from one hour on: 3725 gives 1:02:05 and
     * 125 gives 02:05.
     */
    @Override
    public void onTimeUpdate(int time) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onTimeUpdate.(I)V", new Object[]{this, time});
            return;
        }

        if (null != mDuration) {
            if (time >= 3600) {
                mDuration.setText(
                    String.format("%d:%02d:%02d", time / 3600, (time % 3600) / 60, time % 60));
            } else {
                mDuration.setText(String.format("%02d:%02d", (time % 3600) / 60, (time % 60)));
            }
        }
    }

    /**
     * Returns true after closing the beauty panel, so the host consumes Back; otherwise it returns
     * false and the host handles Back.
     */
    public boolean onBackPressed() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (boolean)$ipChange.ipc$dispatch("onBackPressed.()Z", new Object[]{this});
        }

        if (mInPsMode) {
            handlePsFinishClick();
            return true;
        }
        return false;
    }

    /**
     * Hides the toast label; it is posted 2 seconds after each showCustomToast.
     */
    private Runnable hideCustomToast = new Runnable() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }

            if (mVideoChatCustomToastTv != null) {
                mVideoChatCustomToastTv.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Replacing the pending hide gives a new message a full 2 seconds, even if an earlier one is
     * still on screen.
     */
    private void showCustomToast(String string) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("showCustomToast.(Ljava/lang/String;)V", new Object[]{this, string});
            return;
        }

        if (mVideoChatCustomToastTv != null) {
            mVideoChatCustomToastTv.setVisibility(View.VISIBLE);
            mVideoChatCustomToastTv.setText(string);

            mHandler.removeCallbacks(hideCustomToast);
            mHandler.postDelayed(hideCustomToast, 2000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, requestCode, resultCode, data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives a matched item from the goods presenter and posts the work to mHandler, so the
     * views are touched on that handler's thread.
     */
    @Override
    public void onGoodsUpdate(final String name, final String price, final String pic, final String itemUrl) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onGoodsUpdate.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, name, price, pic, itemUrl});
            return;
        }

        mHandler.post(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                LogUtils.d(TAG, "onGoodsUpdate:" + name + " " + price + " " + pic + " " + itemUrl);
                // The goods views are looked up once, on the first update. The close button only
                // hides the card, and a later update shows it again.
                if (mGoodsLayout == null) {
                    mGoodsLayout = getView().findViewById(R.id.goods_layout);
                    mGoodsPicIv = mGoodsLayout.findViewById(R.id.goods_pic_iv);
                    mGoodsNameTv = mGoodsLayout.findViewById(R.id.goods_name_tv);
                    mGoodsPriceTv = mGoodsLayout.findViewById(R.id.goods_price_tv);
                    mGoodsCloseIv = mGoodsLayout.findViewById(R.id.goods_close_iv);
                    mGoodsCloseIv.setOnClickListener(new View.OnClickListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            if ($ipChange != null && $ipChange instanceof IpChange) {
                                $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                return;
                            }

                            LogUtils.controlClick("VideoChat", "closedfc");
                            mGoodsLayout.setVisibility(View.GONE);
                        }
                    });
                }
                mGoodsLayout.setVisibility(View.VISIBLE);
                // The click listener is replaced on every update, so it captures the latest
                // itemUrl.
                mGoodsLayout.setOnClickListener(new View.OnClickListener() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        if ($ipChange != null && $ipChange instanceof IpChange) {
                            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }

                        LogUtils.controlClick("VideoChat", "openfc");
                        // The URL goes to the custom operation only when one exists. The host then
                        // folds the screen either way, as long as it is a VideoChatActivity.
                        VideoChatCustomOperation operation = VideoChatCustomManager.getInstance().getVideoChatCustomOperation();
                        if (operation != null) {
                            operation.clickTaobaoItemUrl(itemUrl);
                        }

                        FragmentActivity activity = getActivity();
                        if (activity instanceof VideoChatActivity) {
                            VideoChatActivity videoChatActivity = (VideoChatActivity)activity;
                            videoChatActivity.handleSwitchScreen();
                        }
                    }
                });
                mGoodsNameTv.setText(name);
                mGoodsPriceTv.setText(price);
                // A failed image load shows the default head drawable.
                mGoodsPicIv.setErrorImageResId(R.drawable.aliwx_head_default);
                mGoodsPicIv.setImageUrl(pic);
            }
        });
    }

    /**
     * Syncs the mute and camera boxes with the host's stored state and shows the small window.
     * mManualCameraCheck is set first, so the camera listener skips its toast for this change.
     */
    public void setCameraActionButton() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setCameraActionButton.()V", new Object[]{this});
            return;
        }

        mManualCameraCheck = true;
        FragmentActivity activity = getActivity();
        if (activity instanceof VideoChatActivity) {
            VideoChatActivity videoChatActivity = (VideoChatActivity)activity;
            boolean mute = videoChatActivity.isMutes();
            mMuter.setChecked(mute);
            // Remote mute is applied directly as well, because setChecked runs the muter listener
            // only when the value changes.
            VChatEngineManager.getInstance().muteAllRemoteAudioStreams(mute);
            boolean cameramute = videoChatActivity.isDisablesCamera();
            cameraEnabler.setChecked(cameramute);
        }
        mSmallVideoView.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the local preview in the small window only after a stop, and only when the engine's
     * current target equals its target id; a null current target skips the restart. Errors are
     * logged.
     */
    @Override
    public void onStart() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }

        super.onStart();
        if (mIsStoped) {
            // restart the preview only when still talking to the same target
            if (VChatEngineManager.getInstance().getCurrentTargetId() != null && VChatEngineManager.getInstance().getCurrentTargetId().equals(VChatEngineManager.getInstance().getTargetId())) {
                mIsStoped = false;
                try {
                    VChatEngineManager.getInstance().setLocalView(mSmallVideoView);
                    VChatEngineManager.getInstance().startPreview();
                } catch (Exception e) {
                    ArtcLog.e(TAG, "ArtcException", e, new Object[] {});
                }
            }
        }
    }

    @Override
    public void onStop() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }

        super.onStop();
    }

    /**
     * Errors from the engine are logged with ArtcLog and not rethrown.
     */
    public void startPreview() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("startPreview.()V", new Object[]{this});
            return;
        }

        try {
            VChatEngineManager.getInstance().startPreview();
        } catch (Exception e) {
            ArtcLog.e(TAG, "ArtcException", e, new Object[] {});
        }
    }

    /**
     * Shows the small renderer and binds the local stream to it; failures are logged.
     */
    public void setLocalView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setLocalView.()V", new Object[]{this});
            return;
        }

        try {
            mSmallVideoView.setVisibility(View.VISIBLE);
            VChatEngineManager.getInstance().setLocalView(mSmallVideoView);
        } catch (Exception e) {
            ArtcLog.e(TAG, "ArtcException", e, new Object[] {});
        }
    }

    /**
     * Shows the small renderer and hands it to the engine as the remote view; failures are logged.
     */
    public void setRemoteView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setRemoteView.()V", new Object[]{this});
            return;
        }

        try {
            mSmallVideoView.setVisibility(View.VISIBLE);
            VChatEngineManager.getInstance().setRemoteView(mSmallVideoView);
        } catch (Exception e) {
            ArtcLog.e(TAG, "ArtcException", e, new Object[] {});
        }
    }

    public void updateMultiVideoChatView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateMultiVideoChatView.()V", new Object[]{this});
            return;
        }
    }
}
