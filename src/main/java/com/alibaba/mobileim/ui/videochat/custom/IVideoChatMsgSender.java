package com.alibaba.mobileim.ui.videochat.custom;

import com.taobao.message.kit.param.UserContext;

/**
 * Outgoing call signalling for both video and voice. Every call, cancel, accept, reject, hangup
 * and error message names the call by channelId and the peer by targetId. Only the two call
 * messages carry appKey, token, agoraId and callType. The network-wrong and busy messages carry no
 * channelId and pick video or voice through isVideo instead of a separate method.
 */
public interface IVideoChatMsgSender {

    /**
     * 发送视频通话消息
     * @param context    云旺上下文
     * @param channelId  频道Id
     * @param appKey     通话AppKey
     * @param agoraId    声网Id
     * @param callType   通话类型 SIGNAL_TYPE
     * @param strMsg     扩展协议
     */
    void sendVideoChatCallMsg(UserContext context, String targetId, String channelId, String appKey, String token, String agoraId, String callType, String strMsg);

    /**
     * 取消视频通话
     * @param context  云旺上下文
     */
    void sendVideoChatCancelMsg(UserContext context, String targetId, String channelId, String strMsg);

    /**
     * 同意视频通话
     * @param context   云旺上下文
     */
    void sendVideoChatAcceptMsg(UserContext context, String targetId, String channelId);

    /**
     * 拒绝视频通话
     * @param context    云旺上下文
     */
    void sendVideoChatRejectMsg(UserContext context, String targetId, String channelId);

    /**
     * 发送挂断消息
     * @param context    云旺上下文
     */
    void sendVideoChatHangupMsg(UserContext context, String targetId, String channelId, String strMsg);

    /**
     * 音频呼叫消息
     * @param context    云旺上下文
     */
    void sendVoiceChatCallMsg(UserContext context, String targetId, String channelId, String appKey, String token, String agoraId, String callType, String strMsg);

    /**
     * 音频呼叫取消
     * @param context  云旺上下文
     */
    void sendVoiceChatCancelMsg(UserContext context, String targetId, String channelId, String strMsg);

    /**
     * 音频呼叫接受
     * @param context   云旺上下文
     */
    void sendVoiceChatAcceptMsg(UserContext context, String targetId, String channelId);

    /**
     * 音频呼叫拒绝
     * @param context  云旺上下文
     */
    void sendVoiceChatRejectMsg(UserContext context, String targetId, String channelId);

    /**
     * 音频呼叫挂断消息
     * @param context  云旺上下文
     */
    void sendVoiceChatHangupMsg(UserContext context, String targetId, String channelId, String strMsg);

    /**
     * 发送错误错误消息
     */
    void sendVideoChatErrorMsg(UserContext context,  String targetId, String channelId, String errorMsg);

    /**
     * 发送错音频误通话消息
     */
    void sendVoiceChatErrorMsg(UserContext context,  String targetId, String channelId, String errorMsg);

    /**
     * 发送自己网络出错消息
     */
    void sendSelfNetWrongMsg(UserContext context, boolean isVideo, String targetId);

    /**
     * 发送对方网络出错消息
     */
    void sendTargetNetWrongMsg(UserContext context, boolean isVideo, String targetId);

    /**
     * 发送忙线消息
     */
    void sendLineBusyMsg(UserContext context, boolean isVideo, String targetId, String msg);

    /**
     * 发送取消消息
     */
    void sendVideoChatCancelUnsaveMsg(UserContext context, String targetId, String channelId, String msg);

}
