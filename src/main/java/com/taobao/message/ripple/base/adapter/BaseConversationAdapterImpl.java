/*
 * Builds Conversation objects locally instead of fetching them from a server.
 * listConversationByTargetsRemote turns each ConversationIdentifier into a conversation through
 * generateConversation. generateConversation composes a conversation code string from the entity
 * type, the target and the current user. convertRemoteConvData parses a protocol payload into a
 * Conversation. getIdentifier and getType pick the namespace that starts U, PU and UU codes.
 */
package com.taobao.message.ripple.base.adapter;

import android.text.TextUtils;

import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.ripple.base.procotol.ProtocolInfo;
import com.taobao.message.ripple.base.procotol.ProtocolParser;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseConversationAdapterImpl implements IRippleConversationAdapter {
    private static final String TAG = "BaseConversationAdapterImpl";
    public static final String CVS_TYPE_KEY = "cvsType";
    /**
     * The current user's id and type appear in every code. For U codes the id is also compared
     * with the target id, so it must not be null.
     */
    public String currentUserId;
    public String currentUserType;


    public BaseConversationAdapterImpl(String currentUserId, String currentUserType) {
        this.currentUserId = currentUserId;
        this.currentUserType = currentUserType;
    }

    /**
     * The batch stops at the first failure: the first identifier that cannot be converted triggers
     * onError and no data is delivered. Otherwise every conversation goes out in one onData call,
     * followed by onComplete. The method returns true on both paths.
     */
    @Override
    public boolean listConversationByTargetsRemote(List<ConversationIdentifier> identifierList, Map<String, Object> params, final DataCallback<List<Conversation>> callback) {
        List<Conversation> conversationList = new ArrayList<>();
        for (ConversationIdentifier conversationIdentifier : identifierList) {
            if (generateConversation(conversationIdentifier) == null) {
                callback.onError(null, "generateConv error_" + conversationIdentifier.toString(), null);
                return true;
            }
            conversationList.add(generateConversation(conversationIdentifier));
        }
        callback.onData(conversationList);
        callback.onComplete();

        return true;
    }

    /**
     * (G)convCode = targetId_currentUserId#currentUserType
     * (U)convCode = namespace_U_pairId1#pairId1Type_pairId2#pairId2Type_cvsType_currentUserId#currentUserType
     * (PU/UU)convCode = namespace_entityType_targetId_currentUserId#currentUserType_currentUserId#currentUserType
     *
     * @param conversationIdentifier
     * @return Conversation
     */
    public Conversation generateConversation(ConversationIdentifier conversationIdentifier) {
        // Returns null, after logging, when the entity type or target id is empty or the entity
        // type is unsupported. For U codes it also returns null when the target type is empty, the
        // target equals the current user, or cvsType is -1.
        Conversation conversation = null;
        if (TextUtils.isEmpty(conversationIdentifier.getEntityType())
                || TextUtils.isEmpty(conversationIdentifier.getTarget().getTargetId())) {
            MessageLog.e(TAG, conversationIdentifier + " is illegal");
            return conversation;
        }
        StringBuilder conversationCode = new StringBuilder();
        // G example: target g1 with user u1 of type 3 gives g1_u1#3.
        if (TextUtils.equals(conversationIdentifier.getEntityType(), "G")) {
            conversationCode.append(conversationIdentifier.getTarget().getTargetId())
                    .append("_").append(currentUserId)
                    .append("#").append(currentUserType);

        } else if (TextUtils.equals(conversationIdentifier.getEntityType(), "U")) {
            // The namespace comes from the env params provider, keyed by getIdentifier and
            // getType.
            conversationCode.append(ConfigManager.getInstance().getEnvParamsProvider().getNamespace(getIdentifier(), getType())).append("_")
                    .append(conversationIdentifier.getEntityType()).append("_");

            if (TextUtils.isEmpty(conversationIdentifier.getTarget().getTargetType())) {
                MessageLog.e(TAG, conversationIdentifier.getTarget() + " targetType is null");
                return conversation;
            }

            String pairId1 = "";
            String pairId1Type = "";
            String pairId2 = "";
            String pairId2Type = "";
            // Ordering the two ids by string order gives both participants the same pair section.
            // User b#1 with target a#2, and user a#2 with target b#1, both give a#2_b#1.
            if (currentUserId.compareTo(conversationIdentifier.getTarget().getTargetId()) < 0) {
                pairId1 = currentUserId;
                pairId1Type = currentUserType;
                pairId2 = conversationIdentifier.getTarget().getTargetId();
                pairId2Type = conversationIdentifier.getTarget().getTargetType();
            } else if (currentUserId.compareTo(conversationIdentifier.getTarget().getTargetId()) > 0) {
                pairId1 = conversationIdentifier.getTarget().getTargetId();
                pairId1Type = conversationIdentifier.getTarget().getTargetType();
                pairId2 = currentUserId;
                pairId2Type = currentUserType;
            } else {
                MessageLog.e(TAG, "currentUserId == target.getTargetId");
                return conversation;
            }
            conversationCode.append(pairId1).append("#").append(pairId1Type)
                    .append("_").append(pairId2).append("#").append(pairId2Type);

            // A cvsType of -1 is rejected. With namespace ns, pair a#2_b#1, cvsType 1 and user
            // b#1, the full code is ns_U_a#2_b#1_1_b#1.
            if (-1 == conversationIdentifier.getCvsType()) {
                MessageLog.e(TAG, "cvsType is invalid");
                return conversation;
            }
            conversationCode.append("_").append(conversationIdentifier.getCvsType());
            conversationCode.append("_").append(currentUserId).append("#").append(currentUserType);

        } else if (TextUtils.equals(conversationIdentifier.getEntityType(), "PU")) {
            // PU and UU codes share one layout and differ only in the entity type text. The
            // current user segment is written twice; for example, ns_PU_t1_u1#3_u1#3.
            conversationCode.append(ConfigManager.getInstance().getEnvParamsProvider().getNamespace(getIdentifier(), getType())).append("_")
                    .append(conversationIdentifier.getEntityType()).append("_")
                    .append(conversationIdentifier.getTarget().getTargetId()).append("_")
                    .append(currentUserId).append("#").append(currentUserType).append("_")
                    .append(currentUserId).append("#").append(currentUserType);
        } else if (TextUtils.equals(conversationIdentifier.getEntityType(), "UU")) {
            conversationCode.append(ConfigManager.getInstance().getEnvParamsProvider().getNamespace(getIdentifier(), getType())).append("_")
                    .append(conversationIdentifier.getEntityType()).append("_")
                    .append(conversationIdentifier.getTarget().getTargetId()).append("_")
                    .append(currentUserId).append("#").append(currentUserType).append("_")
                    .append(currentUserId).append("#").append(currentUserType);
        } else {
            MessageLog.e(TAG, conversationIdentifier.getEntityType() + " is not supported");
            return conversation;
        }

        // This point is reached only with a complete code. The status and the modify time, set to
        // the current timestamp, are assigned locally.
        conversation = new Conversation();
        conversation.setConvCode(new ConversationCode(conversationCode.toString()));
        conversation.setModifyTime(TimeStamp.getCurrentTimeStamp());
        conversation.setConversationIdentifier(conversationIdentifier);
        conversation.setStatus(0);
        return conversation;
    }

    /**
     * Returns a Conversation only when parsing succeeds, the header type is 12 and the body is a
     * Conversation. In every other case it returns null.
     */
    public Conversation convertRemoteConvData(String data) {
        Conversation conversation = null;
        Result<ProtocolInfo> result = ProtocolParser.process(data);
        if(result.isSuccess() && result.getData() != null && (result.getData()).header.type == 12
                && (result.getData()).bodyEntity instanceof Conversation){
            conversation = (Conversation) (result.getData()).bodyEntity;
        }
        return conversation;
    }
}
