package com.taobao.message.chat.interactive;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;

import java.util.List;
import java.util.Map;

/**
 * A group chat's likes and comments on messages: what InteractiveService hands on to the
 * implementation registered with it.
 */
public interface InteractiveProvider {

    void pullRemoteLikesAndComms(Map<String, Object> map, ConversationIdentifier conversationIdentifier, List<Message> list, DataCallback<Map<String, Map<String, String>>> dataCallback);

    void like(MsgCode msgCode, String senderId, String senderName, String srcMsgUserName, String srcMsgTpye, String srcMsgUserId, DataCallback dataCallback);

    void unlike(MsgCode msgCode, DataCallback dataCallback);

    void sendComment(Map<String, Object> paramMap, DataCallback dataCallback);

    void pullLikes(Map<String, Object> map, DataCallback dataCallback);

    void pullComments(Map<String, Object> map, DataCallback dataCallback);

    void list(List<MsgCode> list, String type, Map<String, Object> map, DataCallback<List<Message>> dataCallback);

    void clearConversationLikeMessage(String targetId, String targetType, String selfId, Map<String, Object> extra, DataCallback<Boolean> dataCallback);
}
