package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.taobao.homeai.R;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VChatEngineManager;

import org.webrtc.SurfaceViewRenderer;

/**
 * The message UI's video call screen, opened with the call's extras ("EXTRA_OPEN_TYPE",
 * "EXTRA_CHANNEL_ID", "EXTRA_TARGET_PARAM", "VideoChatNick", "user_context"; open type 3 comes
 * back from the floating window). Its pages are the call's actions (VideoChatMainFragment) and an
 * empty page; behind them the main window shows one party's video.
 */
public class VideoChatActivity extends IMBaseActivity {
    public static final String EXTRA_OPEN_TYPE = "EXTRA_OPEN_TYPE";
    public static final int TYPE_ZOOM = 3;

    private final Handler mHandler = new Handler();
    private CustomViewPager mViewPager;
    private SurfaceViewRenderer mMainVideoView;
    private TextView mNotification;
    private boolean mIsMutes;
    private boolean mIsDisablesCamera;
    private boolean mIsHandFree;
    private boolean mIsCameraSwitchDone = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mUserContext == null) {
            return;
        }
        setContentView(R.layout.alimp_video_chat_activity);
        mMainVideoView = (SurfaceViewRenderer) findViewById(R.id.video_chat_main_view);
        mNotification = (TextView) findViewById(R.id.video_chat_notification);
        mViewPager = (CustomViewPager) findViewById(R.id.video_chat_pager);
        mViewPager.setAdapter(new VideoChatFragmentAdapter(getSupportFragmentManager()));
        mIsMutes = VChatEngineManager.getInstance().isVideoMuter();
        mIsDisablesCamera = VChatEngineManager.getInstance().isCameraDisable();
    }

    public boolean isCalling() {
        return VChatEngineManager.getInstance().isTimerStarted();
    }

    public void setPagingEnabled(boolean enabled) {
        mViewPager.setPagingEnabled(enabled);
    }

    public boolean isPagingEnabled() {
        return mViewPager.isPagingEnabled();
    }

    public void setLocalView() {
        VChatEngineManager.getInstance().setLocalView(mMainVideoView);
    }

    public void setRemoteView() {
        VChatEngineManager.getInstance().setRemoteView(mMainVideoView);
    }

    public void handleResize() {
        mMainVideoView.requestLayout();
    }

    public void handleZoomView() {
        if (getIntent().getIntExtra(EXTRA_OPEN_TYPE, 0) == TYPE_ZOOM) {
            VideoChatFloatViewManager.getInstance().removeFloatView();
            VChatEngineManager.getInstance().setInWindowMode(false);
        }
    }

    public void handleOnActivityCreated() {
        if (isCalling()) {
            setRemoteView();
        }
    }

    public void handleSwitchScreen() {
        VideoAppMonitor.minimizeWin(true);
        VChatEngineManager.getInstance().setInWindowMode(true);
        VideoChatFloatViewManager.getInstance().createFloatView(getApplicationContext(), mUserContext,
                getIntent().getStringExtra("VideoChatNick"), true);
        finish();
    }

    public void handleHangup() {
        VChatEngineManager.getInstance().leaveChannel();
    }

    public void showNotificationAndFinish(String msg) {
        mNotification.setText(msg);
        mNotification.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    public boolean isMutes() {
        return mIsMutes;
    }

    public boolean isDisablesCamera() {
        return mIsDisablesCamera;
    }

    public boolean isHandFree() {
        return mIsHandFree;
    }

    public boolean isCameraSwitchDone() {
        return mIsCameraSwitchDone;
    }

    public void setIsCameraSwitchDone(boolean done) {
        mIsCameraSwitchDone = done;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
