package com.taobao.message.ui.biz.videochat.vchat.presenter;

import com.taobao.message.kit.param.UserContext;
import com.taobao.message.ui.biz.videochat.vchat.model.VideoChatPushParam;

/**
 * Handles the call pushes that VideoChatCustomManager picks out of the arriving messages, keeps
 * the latest incoming call for the chat that opens next, and shows or hides the quick-reply view
 * of a user (by long nick).
 */
public interface IVideoChatPushHandler {

    void handleVideoChatPushMessage(VideoChatPushParam videoChatPushParam, UserContext userContext);

    VideoChatMessage getVideoChatMsgCache();

    void clearVideoChatMsgCache();

    void showQuickReplyView(String userId, VideoChatMessage videoChatMessage);

    void hideQuickReplyView(String userId);
}
