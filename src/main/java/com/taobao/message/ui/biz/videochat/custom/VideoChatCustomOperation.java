package com.taobao.message.ui.biz.videochat.custom;

/**
 * The host hooks of the video chat UI: the older chat's VideoChatCustomOperation (its hooks and
 * IntArtcVideoResolutionType values), plus the choice of the quick-reply view for a pushed
 * incoming call. Registered with VideoChatCustomManager.registerVideoChatCustomOperation.
 */
public interface VideoChatCustomOperation extends com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomOperation {

    /**
     * True shows an incoming call as the quick-reply view (answer or reject over the current
     * screen) instead of opening the receive screen.
     */
    boolean useQuickReplyView();
}
