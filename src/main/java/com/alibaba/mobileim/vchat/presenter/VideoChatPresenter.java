/*
 * Forwards each call-signalling step (call, accept, reject, cancel, hang-up, error, busy and
 * network trouble, for video and voice) to the message sender obtained from
 * VideoChatCustomManager. The UserContext given to the constructor is passed along on every send.
 * No method keeps state or checks its arguments, so nulls go straight through to the sender. Each
 * method first checks $ipChange and, when it is set, hands the call to ipc$dispatch instead of
 * sending anything.
 */
package com.alibaba.mobileim.vchat.presenter;

import com.alibaba.mobileim.ui.videochat.custom.VideoChatCustomManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.param.UserContext;

/**
 * 视频聊天信息发送
 */
public class VideoChatPresenter {

    /**
     * When set, every method below passes its arguments to ipc$dispatch and returns without
     * reaching the sender.
     */
    public static transient volatile IpChange $ipChange;

    private final static String TAG = "VideoChatPresenter";
    /**
     * Public and not final, so reassigning it changes the context used by every later send; a null
     * is passed through unchecked.
     */
    public UserContext mUserContext;

    public VideoChatPresenter(UserContext userContext) {
        this.mUserContext = userContext;
    }

    /**
     * 发送取消视频通话的信息
     */
    public void sendVideoChatCancelMsg(String sessionId, String roomId, String senderId) {
        // The dispatch array lists this first, then the arguments in declaration order, matching
        // the signature string.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVideoChatCancelMsg.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId, senderId});
            return;
        }
        // The sender is fetched from the manager on every call rather than stored, so each send
        // uses whatever sender the manager returns at that moment.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVideoChatCancelMsg(mUserContext, sessionId, roomId, senderId);
    }

    /**
     * 发送取消语音通话的信息
     */
    public void sendVoiceChatCancelMsg(String sessionId, String roomId, String senderId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVoiceChatCancelMsg.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId, senderId});
            return;
        }
        // The voice variant takes the same three ids as the video one; only the sender method
        // called differs.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVoiceChatCancelMsg(mUserContext, sessionId, roomId, senderId);
    }

    /**
     * 发送取消视频通话的信息（不保存）
     */
    public void sendVideoChatCancelUnsaveMsg(String sessionId, String roomId, String senderId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVideoChatCancelUnsaveMsg.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId, senderId});
            return;
        }
        // Same arguments as the plain cancel; the choice between the two is left to the sender's
        // method.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVideoChatCancelUnsaveMsg(mUserContext, sessionId, roomId, senderId);
    }

    /**
     * 发送视频挂断的信息
     */
    public void sendVideoChatHangupMsg(String sessionId, String roomId, String senderId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVideoChatHangupMsg.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId, senderId});
            return;
        }
        // The hang-up messages carry the session, room and sender ids, like the cancel messages.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVideoChatHangupMsg(mUserContext, sessionId, roomId, senderId);
    }

    /**
     * 发送语音挂断的信息
     */
    public void sendVoiceChatHangupMsg(String sessionId, String roomId, String senderId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVoiceChatHangupMsg.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId, senderId});
            return;
        }
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVoiceChatHangupMsg(mUserContext, sessionId, roomId, senderId);
    }

    /**
     * 发送视频拒绝的信息
     */
    public void sendVideoChatRejectMsg(String sessionId, String roomId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVideoChatRejectMsg.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId});
            return;
        }
        // Reject takes no sender id, only the session and room.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVideoChatRejectMsg(mUserContext, sessionId, roomId);
    }

    /**
     * 发送语音拒绝的信息
     */
    public void sendVoiceChatRejectMsg(String sessionId, String roomId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVoiceChatRejectMsg.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId});
            return;
        }
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVoiceChatRejectMsg(mUserContext, sessionId, roomId);
    }

    /**
     * 发送视频失败的信息
     */
    public void sendVideoChatErrorMsg(String sessionId, String roomId, String errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVideoChatErrorMsg.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId, errorCode});
            return;
        }
        // The error code string is passed through as given; nothing here checks or maps it.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVideoChatErrorMsg(mUserContext, sessionId, roomId, errorCode);
    }

    /**
     * 发送语音失败的信息
     */
    public void sendVoiceChatErrorMsg(String sessionId, String roomId, String errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVoiceChatErrorMsg.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId, errorCode});
            return;
        }
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVoiceChatErrorMsg(mUserContext, sessionId, roomId, errorCode);
    }

    /**
     * 发送视频请求的信息
     */
    public void sendVideoChatCallMsg(String sessionId, String roomId, String senderId, String nick, String avatarUrl, String title, String introduction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVideoChatCallMsg.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId, senderId, nick, avatarUrl, title, introduction});
            return;
        }
        // Call requests are the only sends that pass display details (nick, avatar URL, title and
        // introduction) along with the ids.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVideoChatCallMsg(mUserContext, sessionId, roomId, senderId, nick, avatarUrl, title, introduction);
    }

    /**
     * 发送语音请求的信息
     */
    public void sendVoiceChatCallMsg(String sessionId, String roomId, String senderId, String nick, String avatarUrl, String title, String introduction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVoiceChatCallMsg.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId, senderId, nick, avatarUrl, title, introduction});
            return;
        }
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVoiceChatCallMsg(mUserContext, sessionId, roomId, senderId, nick, avatarUrl, title, introduction);
    }

    /**
     * 发送视频接受的信息
     */
    public void sendVideoChatAcceptMsg(String sessionId, String roomId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVideoChatAcceptMsg.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId});
            return;
        }
        // Accept, like reject, takes only the session and room ids.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVideoChatAcceptMsg(mUserContext, sessionId, roomId);
    }

    /**
     * 发送语音接受的信息
     */
    public void sendVoiceChatAcceptMsg(String sessionId, String roomId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendVoiceChatAcceptMsg.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sessionId, roomId});
            return;
        }
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendVoiceChatAcceptMsg(mUserContext, sessionId, roomId);
    }

    /**
     * 发送忙的信息
     */
    public void sendLineBusyMsg(boolean isV, String sessionId, String receiverId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The boolean is boxed because the dispatch array holds only objects.
            ipChange.ipc$dispatch("sendLineBusyMsg.(ZLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Boolean(isV), sessionId, receiverId});
            return;
        }
        // Busy is one method for both modes, with isV telling the sender which mode applies, and
        // it passes a receiver id instead of a room id.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendLineBusyMsg(mUserContext, isV, sessionId, receiverId);
    }

    /**
     * 发送对方网络异常的信息
     */
    public void sendTargetNetWrongMsg(boolean isV, String sessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendTargetNetWrongMsg.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(isV), sessionId});
            return;
        }
        // Only the session id and mode go out; which side had the network problem is fixed by
        // which of the two methods is called.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendTargetNetWrongMsg(mUserContext, isV, sessionId);
    }

    /**
     * 发送自己网络异常的信息
     */
    public void sendSelfNetWrongMsg(boolean isV, String sessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendSelfNetWrongMsg.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(isV), sessionId});
            return;
        }
        // Same shape as the peer-network send, but it reports this side's own network problem.
        VideoChatCustomManager.getInstance().getVideoChatMsgSender().sendSelfNetWrongMsg(mUserContext, isV, sessionId);
    }


}
