/*
 * Starts the video or voice chat screens by packing call details into an Intent for
 * VideoChatActivity or VoiceChatActivity. The two call methods create a fresh channel id, take the
 * nick from the target's long nick, leave the avatar empty and use open type 2. The two receive
 * methods take the channel id, nick and avatar from their arguments, use open type 1 and add
 * FLAG_ACTIVITY_NEW_TASK. All four write the same ten extra keys, and each passes the TargetParam
 * and UserContext objects themselves as extras.
 */
package com.taobao.message.ui.biz.videochat.custom;

import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.ui.biz.videochat.service.IVideoVoiceChatService;
import com.taobao.message.ui.biz.videochat.vchat.ui.VideoChatActivity;
import com.taobao.message.ui.biz.videochat.vchat.ui.VoiceChatActivity;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;

import java.util.Random;

public class VideoVoiceChatServiceImpl implements IVideoVoiceChatService {

    /**
     * When set, each method hands its arguments to ipc$dispatch and returns without building or
     * starting an Intent.
     */
    public static transient volatile IpChange $ipChange;
    @Override
    public void startVideoChatCallActivity(Context context, TargetParam targetParam, UserContext userContext, String introduction, String title) {

        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("startVideoChatCallActivity.(Landroid/content/Context;Lcom/taobao/message/kit/param/TargetParam;Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, targetParam, userContext, introduction, title});
            return;
        }
        // The channel id joins the absolute value of a random int and the current time in
        // milliseconds, e.g. 42 at 1000 ms gives "42_1000"; the time part makes ids created in
        // different milliseconds differ even when the random parts match.
        Random rand = new Random();
        String channelId = (long) Math.abs(rand.nextInt()) + "_" +System.currentTimeMillis();
        Intent intent = new Intent(context, VideoChatActivity.class);
        // Calling type 256 is the same in all four methods; only the open type, the activity class
        // and the source of channel, nick and avatar vary between them.
        intent.putExtra("EXTRA_CALLING_TYPE", 256);
        intent.putExtra("EXTRA_CHANNEL_ID", channelId);
        intent.putExtra("EXTRA_OPEN_TYPE", 2);
        // The call methods have no nick or avatar argument, so the nick comes from the target's
        // long nick via Utils.getShortNick and the avatar extra is an empty string.
        intent.putExtra("VideoChatNick", Utils.getShortNick(targetParam.getTargetLongNick()));
        intent.putExtra("VideoChatAvatarUrl", "");
        intent.putExtra("EXTRA_ACCOUNT", userContext.getLongNick());
        intent.putExtra("EXTRA_TARGET_PARAM", targetParam);
        intent.putExtra("user_context", userContext);
        intent.putExtra("EXTRA_INTRODUCTION", introduction);
        intent.putExtra("EXTRA_TITLE", title);
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers are expected to pass an Activity context;
        // Android requires that flag when starting from other contexts, and the receive methods
        // add it.
        context.startActivity(intent);
    }

    /**
     * Mirrors startVideoChatCallActivity step for step, differing only in opening
     * VoiceChatActivity.
     */
    @Override
    public void startVoiceChatCallActivity(Context context, TargetParam targetParam, UserContext userContext, String introduction, String title) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("startVoiceChatCallActivity.(Landroid/content/Context;Lcom/taobao/message/kit/param/TargetParam;Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, targetParam, userContext, introduction, title});
            return;
        }
        Random rand = new Random();
        String channelId = (long) Math.abs(rand.nextInt()) + "_" + System.currentTimeMillis();
        Intent voiceChat = new Intent(context, VoiceChatActivity.class);
        voiceChat.putExtra("EXTRA_CALLING_TYPE", 256);
        voiceChat.putExtra("EXTRA_CHANNEL_ID", channelId);
        voiceChat.putExtra("EXTRA_OPEN_TYPE", 2);
        voiceChat.putExtra("VideoChatNick", Utils.getShortNick(targetParam.getTargetLongNick()));
        voiceChat.putExtra("VideoChatAvatarUrl", "");
        voiceChat.putExtra("EXTRA_ACCOUNT", userContext.getLongNick());
        voiceChat.putExtra("EXTRA_TARGET_PARAM", targetParam);
        voiceChat.putExtra("user_context", userContext);
        voiceChat.putExtra("EXTRA_INTRODUCTION", introduction);
        voiceChat.putExtra("EXTRA_TITLE", title);
        context.startActivity(voiceChat);

    }

    @Override
    public void startVideoChatReceiveActivity(Context context, TargetParam targetParam, UserContext userContext, String channelId, String nick, String avatarUrl, String introduction, String title) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("startVideoChatReceiveActivity.(Landroid/content/Context;Lcom/taobao/message/kit/param/TargetParam;Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, targetParam, userContext, channelId, nick, avatarUrl, introduction, title});
            return;
        }
        // The channel id is used as given rather than generated, so the activity opens the channel
        // named by the caller.
        Intent intentReceive = new Intent(context, VideoChatActivity.class);
        intentReceive.putExtra("EXTRA_CALLING_TYPE", 256);
        intentReceive.putExtra("EXTRA_CHANNEL_ID", channelId);
        intentReceive.putExtra("EXTRA_OPEN_TYPE", 1);
        intentReceive.putExtra("VideoChatNick", nick);
        intentReceive.putExtra("VideoChatAvatarUrl", avatarUrl);
        intentReceive.putExtra("EXTRA_ACCOUNT", userContext.getLongNick());
        intentReceive.putExtra("EXTRA_TARGET_PARAM", targetParam);
        intentReceive.putExtra("user_context", userContext);
        intentReceive.putExtra("EXTRA_INTRODUCTION", introduction);
        intentReceive.putExtra("EXTRA_TITLE", title);
        // Lets the activity start from a context that is not an Activity, such as an application
        // or service context.
        intentReceive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentReceive);

    }

    /**
     * Same as startVideoChatReceiveActivity but opens VoiceChatActivity.
     */
    @Override
    public void startVoiceChatReceiveActivity(Context context, TargetParam targetParam, UserContext userContext, String channelId, String nick, String avatarUrl, String introduction, String title) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("startVoiceChatReceiveActivity.(Landroid/content/Context;Lcom/taobao/message/kit/param/TargetParam;Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, targetParam, userContext, channelId, nick, avatarUrl, introduction, title});
            return;
        }
        Intent intentReceive = new Intent(context, VoiceChatActivity.class);
        intentReceive.putExtra("EXTRA_CALLING_TYPE", 256);
        intentReceive.putExtra("EXTRA_CHANNEL_ID", channelId);
        intentReceive.putExtra("EXTRA_OPEN_TYPE", 1);
        intentReceive.putExtra("VideoChatNick", nick);
        intentReceive.putExtra("VideoChatAvatarUrl", avatarUrl);
        intentReceive.putExtra("EXTRA_ACCOUNT", userContext.getLongNick());
        intentReceive.putExtra("EXTRA_TARGET_PARAM", targetParam);
        intentReceive.putExtra("user_context", userContext);
        intentReceive.putExtra("EXTRA_INTRODUCTION", introduction);
        intentReceive.putExtra("EXTRA_TITLE", title);
        intentReceive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentReceive);

    }
}
