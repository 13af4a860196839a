/*
 * Declares the conversation operations of the data layer: listing, creating, updating, marking
 * read, deleting, and entering or leaving a conversation. Every method returns void and delivers
 * its outcome through a DataCallback, so results arrive only when the implementation calls back.
 * Several methods also take a Map of extra parameters.
 */
package com.taobao.message.datasdk.ripple.datasource;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * @Description: 数据入口
 */
public interface ConversationDataSource extends EventChannelSupport, IdentifierSupport {
    /**
     * Wraps the page in a Result, while listConversationByConversationCode and listAllConversation
     * hand back a bare list.
     */
    void listConversation(FetchStrategy strategy, Conversation conversation, int pageSize, Condition condition, DataCallback<Result<List<Conversation>>> callback, Map<String,Object> externalBizMap);

    void listConversationByTargets(List<ConversationIdentifier> targetList, FetchStrategy strategy, Condition condition, Map<String,Object> nouse, DataCallback<Result<List<Conversation>>> callback);

    void listConversationByConversationCode(List<ConversationCode> codeLst, Map<String,Object> nouse, final DataCallback<List<Conversation>> callback);

    /**
     * This method and deleteConversation report a List of Booleans rather than one flag, while
     * markAllConversationReaded reports a single Boolean.
     */
    void markReaded(List<ConversationCode> codeList, Map<String,Object> externalBizMap, DataCallback<List<Boolean>> callback);

    void markAllConversationReaded(Map<String,Object> externalBizMap, DataCallback<Boolean> callback);

    void deleteConversation(List<ConversationCode> codeList, Map<String,Object> externalBizMap, DataCallback<List<Boolean>> callback);

    void createConversation(ConversationIdentifier identifier, Map<String,Object> nouse, DataCallback<Conversation> callback);

    /**
     * Takes and returns Conversation objects, not codes, and has no extra parameter map.
     */
    void clearConversationAtMessage(List<Conversation> conversations, DataCallback<List<Conversation>> callback);

    void listAllConversation(FetchStrategy strategy, Condition condition, Map<String,Object> externalBizMap, DataCallback<List<Conversation>> callback);

    /**
     * The status is a plain int, and this interface defines no range for it.
     */
    void updateInputStatus(ConversationCode code, int status, DataCallback<Boolean> callback);

    /**
     * Enter and leave both report an untyped Map and take the same arguments.
     */
    void enterConversation(Conversation conversation, Map<String,Object> externalBizMap, DataCallback<Map> callback);

    void leaveConversation(Conversation conversation, Map<String,Object> externalBizMap,DataCallback<Map> callback);

    void deleteAllConversation(DataCallback<Boolean> callback);


    void refreshConversations(DataCallback<List<Conversation>> callback);

    /**
     * Both the input map and the result map are keyed by ConversationCode, and each input value is
     * itself a map of named fields.
     */
    void updateConversation(Map<ConversationCode, Map<String,Object>> codeMap, DataCallback<Map<ConversationCode,Conversation>> callback);
}
