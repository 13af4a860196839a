// Stand-in for com.taobao.message.ui.biz.videochat.service.IVideoVoiceChatService, an interface that the first commit uses and holds in no file of its package, written from its callers: Opens the call screens: the call methods for an outgoing call, the receive methods for an incoming one on the pushed room (channel) id.
package com.taobao.message.ui.biz.videochat.service;

import android.content.Context;

import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;

/**
 * Opens the call screens: the call methods for an outgoing call, the receive methods for an
 * incoming one on the pushed room (channel) id. Registered per identifier in DelayInitContainer.
 */
public interface IVideoVoiceChatService {

    void startVideoChatCallActivity(Context context, TargetParam targetParam, UserContext userContext, String introduction, String title);

    void startVoiceChatCallActivity(Context context, TargetParam targetParam, UserContext userContext, String introduction, String title);

    void startVideoChatReceiveActivity(Context context, TargetParam targetParam, UserContext userContext, String channelId, String nick, String avatarUrl, String introduction, String title);

    void startVoiceChatReceiveActivity(Context context, TargetParam targetParam, UserContext userContext, String channelId, String nick, String avatarUrl, String introduction, String title);
}
