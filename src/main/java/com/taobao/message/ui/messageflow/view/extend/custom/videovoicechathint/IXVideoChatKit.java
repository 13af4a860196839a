/*
 * Declares what a video and voice chat plugin must offer: two methods that each build an Intent
 * from a Context, one for video chat and one for voice chat, plus shared constants used as Intent
 * extra keys and as integer codes.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint;

import android.content.Context;
import android.content.Intent;

import com.alibaba.mobileim.wxlib.di.IKeepClassForProguard;

/**
 * 视频语音插件KIT
 *
 */
public interface IXVideoChatKit extends IKeepClassForProguard {
    int CALLING_TYPE_VIDEO = 256;
    int CALLING_TYPE_VOICE = 257;
    String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
    String EXTRA_CALLING_TYPE = "EXTRA_CALLING_TYPE";
    String EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID";
    String EXTRA_INTRODUCTION = "EXTRA_INTRODUCTION";
    String EXTRA_OPEN_TYPE = "EXTRA_OPEN_TYPE";
    String EXTRA_TARGET_ID = "EXTRA_TARGET_ID";
    String EXTRA_TITLE = "EXTRA_TITLE";
    String EXTRA_USER_CONTEXT_KEY = "user_context";
    String EXTRA_VIDEO_CHAT_AvatarUrl = "VideoChatAvatarUrl";
    String EXTRA_VIDEO_CHAT_Introduction = "VideoChatintroduction";
    String EXTRA_VIDEO_CHAT_NICK = "VideoChatNick";
    String EXTRA_VIDEO_CHAT_ROOM_ID = "VideoChatRoomId";
    String EXTRA_VIDEO_CHAT_Title = "VideoChatTitle";
    String RESULT_CODE = "RESULT_CODE";
    int RESULT_REJECT = 1;
    int TYPE_CALL = 2;
    int TYPE_RECEIVE = 1;
    int TYPE_ZOOM = 3;

    /**
     * Builds the video chat Intent from the caller's Context; getVoiceChatActivityy does the same
     * for voice chat.
     */
    Intent getVideoChatActivity(Context context);

    Intent getVoiceChatActivityy(Context context);
}
