// Stand-in for com.taobao.message.ui.biz.videochat.service.IVideoVoiceChatMsgRemoteAPI, an interface that the first commit uses and holds in no file of its package, written from its callers: Sends the call's signalling messages to the other side (call, accept, reject, cancel, hang-up, error, busy, network state) and looks up the other side's profile.
package com.taobao.message.ui.biz.videochat.service;

import com.taobao.message.kit.callback.CallBack2;
import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;

/**
 * Sends the call's signalling messages to the other side (call, accept, reject, cancel, hang-up,
 * error, busy, network state) and looks up the other side's profile. VideoChatModule takes the
 * one registered in GlobalContainer; VideoChatPresenter and the call screens call it.
 */
public interface IVideoVoiceChatMsgRemoteAPI {

    void sendVideoChatCallMsg(UserContext userContext, String actionKey, String uuid, TargetParam targetParam, String callingType, String connectType, String channels, String tokenServer);

    void sendVoiceChatCallMsg(UserContext userContext, String actionKey, String uuid, TargetParam targetParam, String callingType, String connectType, String channels, String tokenServer);

    void sendVideoChatAcceptMsg(UserContext userContext, String actionKey, TargetParam targetParam);

    void sendVoiceChatAcceptMsg(UserContext userContext, String actionKey, TargetParam targetParam);

    void sendVideoChatRejectMsg(UserContext userContext, String sessionId, TargetParam targetParam);

    void sendVoiceChatRejectMsg(UserContext userContext, String sessionId, TargetParam targetParam);

    void sendVideoChatCancelMsg(UserContext userContext, String content, String sessionId, TargetParam targetParam);

    void sendVoiceChatCancelMsg(UserContext userContext, String content, String sessionId, TargetParam targetParam);

    void sendVideoChatCancelUnsaveMsg(UserContext userContext, String content, String sessionId, TargetParam targetParam);

    void sendVideoChatHangupMsg(UserContext userContext, String content, String sessionId, TargetParam targetParam);

    void sendVoiceChatHangupMsg(UserContext userContext, String content, String sessionId, TargetParam targetParam);

    void sendVideoChatErrorMsg(UserContext userContext, String content, String sessionId, TargetParam targetParam);

    void sendVoiceChatErrorMsg(UserContext userContext, String content, String sessionId, TargetParam targetParam);

    void sendLineBusyMsg(UserContext userContext, boolean isVideo, String actionKey, TargetParam targetParam);

    void sendTargetNetWrongMsg(UserContext userContext, boolean isVideo, TargetParam targetParam);

    void sendSelfNetWrongMsg(UserContext userContext, boolean isVideo, TargetParam targetParam);

    /** The other side's profile, handed to callBack's onSuccess. */
    void listProfile(UserContext userContext, TargetParam targetParam, CallBack2 callBack);
}
