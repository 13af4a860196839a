package com.alibaba.mobileim.vchat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.vchat.presenter.VChatEngineManager;
import com.taobao.homeai.R;

/**
 * The video call screen that the call notification, the floating video window and the quick
 * reply open with the call's extras ("EXTRA_CHANNEL_ID", "EXTRA_TARGET_ID", "VideoChatNick"...).
 * It shows whom the call is with; hanging up leaves the call's channel and closes the screen.
 */
public class VideoChatActivity extends IMBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mUserContext == null) {
            return;
        }
        setContentView(R.layout.aliwx_vchat_video_activity);
        String nick = getIntent().getStringExtra("VideoChatNick");
        ((TextView) findViewById(R.id.vchat_video_nick)).setText(nick != null ? nick : getIntent().getStringExtra("EXTRA_TARGET_ID"));
        findViewById(R.id.vchat_video_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VChatEngineManager.getInstance().setInWindowMode(false);
                VideoChatFloatViewManager.getInstance().removeFloatView();
                VChatEngineManager.getInstance().leaveChannel();
                finish();
            }
        });
    }
}
