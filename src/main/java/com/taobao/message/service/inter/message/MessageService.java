package com.taobao.message.service.inter.message;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * 描述：消息服务
 */
public interface MessageService extends EventChannelSupport, IdentifierSupport {

    /**
     * send messages
     *
     * @param messages messages
     * @param params   params
     * @param callback callback with the sent messages
     */
    public void sendMessage(List<Message> messages, Map<String, Object> params, DataCallback<Result<List<Message>>> callback);

    /**
     * listMessage in the target
     *
     * @param target        target
     * @param fetchStrategy fetchStrategy
     * @param baseMessage   base message
     * @param count         count
     * @param fetchType     fetchType
     * @param condition     condition
     * @param params        other params
     * @param callback      callback with the message result
     */
    public void listMessageByTarget(ConversationIdentifier target, FetchStrategy fetchStrategy, Message baseMessage, int count, FetchType fetchType, Condition condition, Map<String, Object> params, DataCallback<Result<ListMessageResult>> callback);

    /**
     * list messages by tag
     *
     * @param tag         tag
     * @param baseMessage base message
     * @param count       count
     * @param fetchType   fetchType
     * @param callback    callback
     */
    public void listMessageByTag(String tag, Message baseMessage, int count, FetchType fetchType, DataCallback<List<Message>> callback);

    /**
     * update messages
     *
     * @param messages messages with the values to update
     * @param callback callback key: message: origin messages, value: modified messages
     */
    public void updateMessage(Map<Message, Map<String, Object>> messages, DataCallback<Map<Message, Message>> callback);

    /**
     * delete messages by target
     *
     * @param tags     targets
     * @param params   params
     * @param callback callback with the deleted results
     */
    public void deleteMessageByTarget(List<ConversationIdentifier> tags, Map<String, Object> params, DataCallback<List<Boolean>> callback);

    /**
     * delete messages by tag
     *
     * @param tag      tags
     * @param params   params
     * @param callback callback with the deleted results
     */
    public void deleteMessageByTag(List<String> tag, Map<String, Object> params, DataCallback<List<Boolean>> callback);

    /**
     * delete message
     *
     * @param messageList the message list to be deleted
     * @param callback    callback the delete boolean list
     */
    public void deleteMessage(List<Message> messageList, DataCallback<List<Boolean>> callback);

    /**
     * recall message
     *
     * @param messages message
     * @param callback message callback
     */
    public void revokeMessage(List<Message> messages, DataCallback<List<Message>> callback);

    /**
     * set message has readed
     *
     * @param messageList the message list been setted readed
     * @param callback    callback success: the message list readed
     */
    public void setMessageReaded(List<Message> messageList, DataCallback<List<Message>>  callback);

    /**
     * list message by message code
     *
     * @param messagecodes     message codes
     * @param fetchStrategy    fetchStrategy
     * @param condition     condition
     * @param params     params
     * @param fetchCallback  callback
     */
    public void listMessageByMessageCode(List<MsgCode> messagecodes, FetchStrategy fetchStrategy, Condition condition,
                                         Map<String,Object> params, DataCallback<Result<List<Message>>> fetchCallback);

    /**
     * resend message
     *
     * @param message  messages
     * @param param    params
     * @param callback callback
     */
    public void reSendMessage(List<Message> message, Map<String, Object> param, DataCallback<Result<List<Message>>> callback);

    /**
     * list message by condition
     * @param condition condition
     * @param callback  callback
     */
    public void listMessageByCondition(Condition condition, DataCallback<List<Message>> callback);
}
