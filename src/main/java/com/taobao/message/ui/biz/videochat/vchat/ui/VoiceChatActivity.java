package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VChatEngineManager;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VideoChatPresenter;

/**
 * The message UI's voice call screen. By its intent's "EXTRA_OPEN_TYPE" it shows the incoming
 * call (1), the outgoing call (2) or, back from the floating window (3), the call itself; the call's extras ("EXTRA_CHANNEL_ID", "EXTRA_TARGET_PARAM",
 * "VideoChatNick", "user_context") are read by its fragments.
 */
public class VoiceChatActivity extends IMBaseActivity {
    public static final String EXTRA_OPEN_TYPE = "EXTRA_OPEN_TYPE";
    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_CALL = 2;
    public static final int TYPE_ZOOM = 3;

    private final Handler mHandler = new Handler();
    private TextView mNotification;
    private VideoChatPresenter mVideoChatPresenter;
    private boolean mIsMutes;
    private boolean mIsHandFree;
    private boolean mIsCalling;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mUserContext == null) {
            return;
        }
        setContentView(R.layout.aliwx_voice_chat_layout);
        mNotification = (TextView) findViewById(R.id.video_chat_notification);
        mVideoChatPresenter = new VideoChatPresenter(mUserContext);
        if (savedInstanceState == null) {
            int openType = getIntent().getIntExtra(EXTRA_OPEN_TYPE, 0);
            if (openType == TYPE_RECEIVE) {
                show(R.id.voice_chat_receiving_layout, new VoiceChatReceivingFragment());
            } else if (openType == TYPE_CALL) {
                show(R.id.voice_chat_calling_layout, new VoiceChatCallingFragment());
            } else if (openType == TYPE_ZOOM) {
                mIsCalling = true;
                VoiceChatFloatViewManager.getInstance().removeFloatView();
                VChatEngineManager.getInstance().setInWindowMode(false);
                show(R.id.voice_chat_main_action_layout, new VoiceChatMainFragment());
            } else {
                finish();
            }
        }
    }

    private void show(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
    }

    public void handleAcceptAndJoin() {
        mIsCalling = true;
        VideoAppMonitor.receiveJoinOrReject(true);
        mVideoChatPresenter.sendVoiceChatAcceptMsg(getIntent().getStringExtra("EXTRA_CHANNEL_ID"), getTargetParam());
        VChatEngineManager.getInstance().joinChannel(getIntent().getStringExtra("EXTRA_CHANNEL_ID"));
        Fragment receiving = getSupportFragmentManager().findFragmentById(R.id.voice_chat_receiving_layout);
        if (receiving != null) {
            getSupportFragmentManager().beginTransaction().remove(receiving).commitNow();
        }
        show(R.id.voice_chat_main_action_layout, new VoiceChatMainFragment());
    }

    public void handleOnActivityCreated() {
    }

    public void handleSwitchScreen() {
        VideoAppMonitor.minimizeWin(true);
        VChatEngineManager.getInstance().setInWindowMode(true);
        VoiceChatFloatViewManager.getInstance().createFloatView(getApplicationContext(), mUserContext,
                getIntent().getStringExtra("VideoChatNick"), getIntent().getStringExtra("VideoChatAvatarUrl"));
        finish();
    }

    public void handleHangup() {
        mIsCalling = false;
        VChatEngineManager.getInstance().leaveChannel();
    }

    public void handleFinish() {
        finish();
    }

    public void sendCancelMsg() {
        mVideoChatPresenter.sendVoiceChatCancelMsg(getString(R.string.video_chat_canceled_by_peer),
                getIntent().getStringExtra("EXTRA_CHANNEL_ID"), getTargetParam());
    }

    public void showNotification(String msg) {
        mNotification.setText(msg);
        mNotification.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    mNotification.setVisibility(View.GONE);
                }
            }
        }, 3000);
    }

    public void showNotificationAndFinish(String msg) {
        mNotification.setText(msg);
        mNotification.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleFinish();
            }
        }, 2000);
    }

    public void setMutes(boolean mutes) {
        mIsMutes = mutes;
    }

    public boolean isMutes() {
        return mIsMutes;
    }

    public void setHandFree(boolean handFree) {
        mIsHandFree = handFree;
    }

    public boolean isHandFree() {
        return mIsHandFree;
    }

    public boolean isCalling() {
        return mIsCalling;
    }

    private TargetParam getTargetParam() {
        return (TargetParam) getIntent().getParcelableExtra("EXTRA_TARGET_PARAM");
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
