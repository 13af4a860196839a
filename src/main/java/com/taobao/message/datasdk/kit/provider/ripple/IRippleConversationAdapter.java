/*
 * Remote conversation operations: marking read, updating, deleting, creating, listing, setting
 * input status, entering, leaving and refreshing. Each method returns a boolean and also takes a
 * DataCallback for the outcome, so callers handle two results: the returned flag and the value
 * that arrives through the callback. Batch calls keyed by ConversationCode answer item by item,
 * with a list of Boolean for mark-read and delete and a map from code to Boolean for updates. Most
 * calls also take a free-form info or extInfo map.
 */
package com.taobao.message.datasdk.kit.provider.ripple;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;
import com.taobao.message.service.inter.tool.support.InitializeSupport;

import java.util.List;
import java.util.Map;

/**
 * <p>查询会话适配器接口
 */
public interface IRippleConversationAdapter extends IdentifierSupport, InitializeSupport {

    /**
     * Marks every conversation at once, so it takes no code list, only extInfo.
     */
    boolean markAllConversationReadedRemote(Map<String, Object> extInfo, DataCallback<Boolean> callback);

    boolean markReadedRemote(List<ConversationCode> codeList, Map<String, Object> extInfo, DataCallback<List<Boolean>> callback);

    /**
     * Each code maps to its own map of field changes, and the callback maps each code to a
     * Boolean.
     */
    boolean updateConversationRemote(Map<ConversationCode, Map<String, Object>> updateMap,
                               DataCallback<Map<ConversationCode, Boolean>> callback);

    boolean deleteAllConversationRemote(DataCallback<Boolean> callback);

    boolean deleteConversationRemote(List<ConversationCode> conversationCodeList, Map<String, Object> extInfo,
                                     DataCallback<List<Boolean>> callback);

    @Deprecated
    boolean createConversationRemote(ConversationIdentifier target, Map<String, Object> info,
                                     DataCallback<Conversation> callback);

    boolean listConversationByTargetsRemote(List<ConversationIdentifier> targets, Map<String, Object> info,
                                            DataCallback<List<Conversation>> callback);
    boolean listConversationByConversationCodeRemote(List<ConversationCode> codeList, Map<String, Object> info,
                                                     DataCallback<List<Conversation>> callback);

    boolean listAllConversationRemote(Map<String, Object> info, DataCallback<List<Conversation>> callback);

    boolean updateInputStatusRemote(ConversationCode code, int status, DataCallback<Boolean> callback);

    /**
     * Enter and leave answer with a raw Map, so the result keys are untyped.
     */
    boolean enterConversation(Conversation conversation, Map<String, Object> info, DataCallback<Map> callback);

    boolean leaveConversation(Conversation conversation, Map<String, Object> info, DataCallback<Map> callback);

    /**
     * Takes no filter or info map, unlike the list methods, and answers with the conversation
     * list.
     */
    boolean refreshConversations(DataCallback<List<Conversation>> callback);
}
