/*
 * Declares the message operations of the data layer: sending, receiving and listing, plus tools
 * such as revoke. Every method returns void and hands its outcome to a DataCallback. Send and
 * resend wrap the messages in a Result, while the delete methods report a List of Booleans.
 */
package com.taobao.message.datasdk.ripple.datasource;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

public interface MessageDataSource extends EventChannelSupport, IdentifierSupport{
    /*********************************发消息相关********************************************************************************/
    /**发送消息
     * @param messages 发送的消息
     * @param params 外部业务参数
     * @param callback 发送消息之后的回调
     */
    void sendMessage(List<Message> messages, Map<String,Object> params, DataCallback<Result<List<Message>>> callback);

    /**重发消息
     */
    void reSendMessage(List<Message> messages, Map<String,Object> params, DataCallback<Result<List<Message>>> callback);

    /**更新消息
     */
    void updateMessage(Map<Message, Map<String,Object>> updateMessageMaps, DataCallback<Map<Message,Message>> callback);
    /*******************************收消息相关******************************************************************************/
    void listMessageByConversation(Conversation conversation, FetchStrategy strategy, Message message, int pageSize, FetchType fetchType, Condition condition, Map<String,Object> params, DataCallback<Result<ListMessageResult>> callback);

    /**
     * Unlike listMessageByConversation, this takes no FetchStrategy or Condition and uses a count
     * named n. It returns a bare list instead of a Result.
     */
    void listMessageByTag(String tag, Message message, int n, FetchType fetchType, DataCallback<List<Message>> callback);

    /**
     * Takes only a Condition, with no strategy, paging or parameter map.
     */
    void listMessageByCondition(Condition condition, DataCallback<List<Message>> callback);

    /**
     * Wraps the found messages in a Result, like listMessageByConversation and the send methods.
     */
    void listMessageByMessageCode(List<MsgCode> codeList, FetchStrategy strategy, Condition condition, Map<String,Object> params, DataCallback<Result<List<Message>>> callback);

    void deleteMessageByConversation(List<Conversation> conversations, Map<String, Object> params, DataCallback<List<Boolean>> callback);
    
    /**
     * Has no parameter map, unlike deleteMessageByConversation and deleteMessageByTag.
     */
    void deleteMessage(List<Message> messages, DataCallback<List<Boolean>> callback);

    /**
     * Counts instead of listing, and reports a Long for the same kind of Condition that
     * listMessageByCondition takes.
     */
    void countMessageByCondition(Condition condition, DataCallback<Long> callback);

    /**
     * Hands back a List of messages rather than Booleans, as revokeMessage does.
     */
    void setMessageReaded(List<Message> messages, DataCallback<List<Message>> callback);

    /*******************************消息工具方法*******************************************/
    void revokeMessage(List<Message> messages,DataCallback<List<Message>> callback);

    /**
     * Deletes by a list of tag strings plus a parameter map, and reports a List of Booleans like
     * the other delete methods.
     */
    void deleteMessageByTag(List<String> tagList, Map<String,Object> params,DataCallback<List<Boolean>> callback);
}
