/*
 * Remote message operations: listing by message codes, by conversation page or by tag, plus send,
 * resend, update, mark read, revoke and delete. Each method returns a boolean and also takes a
 * DataCallback for the outcome. Most write operations take a Message list and answer with a
 * Message list. Update works on a map, and delete answers with Booleans.
 */
package com.taobao.message.datasdk.kit.provider.ripple;

import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;
import com.taobao.message.service.inter.tool.support.InitializeSupport;

import java.util.List;
import java.util.Map;

/**
 * <p>消息适配器接口
 */
public interface IRippleMessageAdapter extends IdentifierSupport, InitializeSupport {

    boolean listMessageByMessageCodeRemote(List<MsgCode> msgCodes, DataCallback<List<Message>> callback);

    /**
     * Positions the page with a Message, a count and a FetchType, and takes the filter condition
     * and the info as separate maps. The callback carries a ListMessageResult rather than a plain
     * list.
     */
    boolean listMessageByConversationCodeRemote(ConversationCode conversationCode, Message message, int count,
                FetchType type, Map<String, Object> condition, Map<String, Object> info, DataCallback<ListMessageResult> callback);

    /**
     * Same paging arguments as the conversation call, but keyed by a tag string, with no condition
     * map, and it answers with a plain Message list.
     */
    boolean listMessageByTagRemote(final String tag, final Message message, final int count,
                FetchType type, Map<String, Object> info, DataCallback<List<Message>> callback);

    boolean sendMessageRemote(List<Message> messageList, Map<String, Object> info,
                             DataCallback<List<Message>> callback);

    boolean reSendMessageRemote(List<Message> messageList, Map<String, Object> info,
                              DataCallback<List<Message>> callback);

    /**
     * Keys are messages, each mapped to its field changes, and the callback returns the same map
     * shape.
     */
    boolean updateMessageRemote(Map<Message, Map<String, Object>> messageMap,
                              DataCallback<Map<Message, Map<String, Object>>> callback);

    boolean setMessageReadedRemote(List<Message> messageList,
                           DataCallback<List<Message>> callback);

    boolean revokeMessageRemote(List<Message> messageList,
                                DataCallback<List<Message>> callback);

    /**
     * The only write call that answers with a list of Boolean instead of messages.
     */
    boolean deleteMessageRemote(List<Message> messageList,
                      DataCallback<List<Boolean>> callback);

}
