/*
 * Builds explicit Intents for the video chat and voice chat screens from a caller's Context. It
 * holds no state.
 */
package com.alibaba.mobileim.xplugin.videochat;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.vchat.ui.VideoChatActivity;
import com.alibaba.mobileim.vchat.ui.VoiceChatActivity;
import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;
import com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint.IXVideoChatKit;

/**
 * 视音频聊天
 */
    public class XVideoChatKitImpl implements IKeepClassForProguard, IXVideoChatKit {
        @Override
        public Intent getVideoChatActivity(Context context) {
            return new Intent(context, VideoChatActivity.class);
        }

        @Override
        public Intent getVoiceChatActivityy(Context context) {
            // Only the Intent is built; extras and starting the screen are left to the caller.
            return new Intent(context, VoiceChatActivity.class);
        }
    }
