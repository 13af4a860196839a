// Stand-in for com.taobao.message.adapter.imba.impl.ImbaConversationAdapterImpl: the Imba channel's conversation calls to its server; that server is not here, so a conversation is made locally from its target (as the base adapter does) and every other call answers with an error
package com.taobao.message.adapter.imba.impl;

import com.taobao.message.ripple.base.adapter.BaseConversationAdapterImpl;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public class ImbaConversationAdapterImpl extends BaseConversationAdapterImpl {
    public static final String CODE_NO_SERVER = "-1";
    private final String mIdentifier;
    private final String mType;

    public ImbaConversationAdapterImpl(String identifier, String type, String userId, String userType) {
        super(userId, userType);
        this.mIdentifier = identifier;
        this.mType = type;
    }

    private static boolean noServer(DataCallback<?> callback) {
        if (callback != null) {
            callback.onError(CODE_NO_SERVER, "imba server not reachable", null);
        }
        return true;
    }

    @Override
    public boolean markAllConversationReadedRemote(Map<String, Object> extInfo, DataCallback<Boolean> callback) {
        return noServer(callback);
    }

    @Override
    public boolean markReadedRemote(List<ConversationCode> codeList, Map<String, Object> extInfo, DataCallback<List<Boolean>> callback) {
        return noServer(callback);
    }

    @Override
    public boolean updateConversationRemote(Map<ConversationCode, Map<String, Object>> updateMap, DataCallback<Map<ConversationCode, Boolean>> callback) {
        return noServer(callback);
    }

    @Override
    public boolean deleteAllConversationRemote(DataCallback<Boolean> callback) {
        return noServer(callback);
    }

    @Override
    public boolean deleteConversationRemote(List<ConversationCode> conversationCodeList, Map<String, Object> extInfo, DataCallback<List<Boolean>> callback) {
        return noServer(callback);
    }

    @Override
    public boolean createConversationRemote(ConversationIdentifier target, Map<String, Object> info, DataCallback<Conversation> callback) {
        return noServer(callback);
    }

    @Override
    public boolean listConversationByConversationCodeRemote(List<ConversationCode> codeList, Map<String, Object> info, DataCallback<List<Conversation>> callback) {
        return noServer(callback);
    }

    @Override
    public boolean listAllConversationRemote(Map<String, Object> info, DataCallback<List<Conversation>> callback) {
        return noServer(callback);
    }

    @Override
    public boolean updateInputStatusRemote(ConversationCode code, int status, DataCallback<Boolean> callback) {
        return noServer(callback);
    }

    @Override
    public boolean enterConversation(Conversation conversation, Map<String, Object> info, DataCallback<Map> callback) {
        return noServer(callback);
    }

    @Override
    public boolean leaveConversation(Conversation conversation, Map<String, Object> info, DataCallback<Map> callback) {
        return noServer(callback);
    }

    @Override
    public boolean refreshConversations(DataCallback<List<Conversation>> callback) {
        return noServer(callback);
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void uninitialize() {
    }
}
