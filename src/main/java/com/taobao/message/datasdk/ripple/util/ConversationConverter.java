/*
 * Converts conversations between the service model Conversation and the stored ConversationPO,
 * field by field and in both directions, singly and for whole lists, and merges a newly built
 * conversation with a stored one. The list methods run each element through the single-object
 * converters. conversationMerge carries the stored id and the merged maps onto the new object.
 * Each method first checks the shared static $ipChange hook, and when the hook is set, it passes
 * its arguments to ipc$dispatch under a method-descriptor string instead of running its own body.
 */
package com.taobao.message.datasdk.ripple.util;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.convert.ConversationContentConvert;
import com.taobao.message.datasdk.orm.model.ConversationPO;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationCodeHelper;
import com.taobao.message.service.inter.conversation.model.ConversationContent;
import com.taobao.message.service.inter.conversation.model.ConversationHelper;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationConverter {
    /**
     * Each method reads this volatile field into a local once, so the check and the dispatch see
     * the same value. Each descriptor string names the method together with its JVM parameter and
     * return types.
     */
    public static transient volatile IpChange $ipChange;

    public static Conversation parseConversationPOToConversation(ConversationPO conversationPO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Conversation) ipChange.ipc$dispatch("parseConversationPOToConversation.(Lcom/taobao/message/datasdk/orm/model/ConversationPO;)Lcom/taobao/message/service/inter/conversation/model/Conversation;", new Object[]{conversationPO});
        } else if (conversationPO == null) {
            return null;
        } else {
            Conversation conversation = new Conversation();
            // The raw conversationData string is kept as it is and is also parsed into a
            // ConversationContent, so the result carries both forms.
            conversation.setConvCode(new ConversationCode(conversationPO.getConvCode()));
            conversation.setConversationData(conversationPO.getConversationData());
            ConversationContent conv = ConversationContentConvert.parseConversationContentByFastJson(conversationPO.getConversationData());
            conversation.setConvContent(conv);
            conversation.setStatus(conversationPO.getStatus());
            conversation.setRemindType(conversationPO.getRemindType());
            conversation.setPosition(conversationPO.getPosition());
            // The PO's columnType becomes identifierType, and the reverse converter maps it back
            // the same way.
            conversation.setIdentifierType(conversationPO.getColumnType());
            // Target type and id are combined into a Target, which forms the identifier together
            // with cvsType, bizType and entityType. These are the same five columns that
            // parseConversationToConversationPO writes back.
            conversation.setConversationIdentifier(ConversationIdentifier.obtain(Target.obtain(conversationPO.getTargetType(), conversationPO.getTargetId()), conversationPO.getCvsType(), conversationPO.getBizType(), conversationPO.getEntityType()));
            conversation.setModifyTime(conversationPO.getModifyTime());
            conversation.setExtInfo(CollectionUtil.mapClone(conversationPO.getExtInfo()));
            conversation.setViewMap(CollectionUtil.mapClone(conversationPO.getViewMap()));
            // Local data and id are set through ConversationHelper rather than through setters on
            // Conversation. Local data is passed here without mapClone, unlike extInfo and
            // viewMap.
            ConversationHelper.setLocalData(conversation, conversationPO.getLocalData());
            ConversationHelper.setId(conversation, conversationPO.getId());
            return conversation;
        }
    }

    /**
     * Null elements are skipped, so [a, null] gives a one-element list. A list that
     * CollectionUtil.isEmpty treats as empty yields null, not an empty list.
     */
    public static List<Conversation> listParseConversationPOToConversation(List<ConversationPO> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("listParseConversationPOToConversation.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        } else if (CollectionUtil.isEmpty(list)) {
            return null;
        } else {
            List<Conversation> convList = new ArrayList<>();
            for (ConversationPO conversationPO : list) {
                if (conversationPO != null) {
                    convList.add(parseConversationPOToConversation(conversationPO));
                }
            }
            return convList;
        }
    }

    /**
     * Only the raw conversationData string is written back, and the parsed ConversationContent is
     * not serialized. Edits made only to that content object therefore do not reach the PO.
     */
    public static ConversationPO parseConversationToConversationPO(Conversation conversation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConversationPO) ipChange.ipc$dispatch("parseConversationToConversationPO.(Lcom/taobao/message/service/inter/conversation/model/Conversation;)Lcom/taobao/message/datasdk/orm/model/ConversationPO;", new Object[]{conversation});
        } else if (conversation == null) {
            return null;
        } else {
            ConversationPO conversationPO = new ConversationPO();
            conversationPO.setConvCode(ConversationCodeHelper.getCode(conversation.getConvCode()));
            conversationPO.setConversationData(conversation.getConversationData());
            conversationPO.setColumnType(conversation.getIdentifierType());
            // With no identifier, the cvs, biz, entity and target columns keep the defaults of a
            // new ConversationPO. With an identifier, its target is dereferenced directly, so a
            // null target throws.
            if (conversation.getConversationIdentifier() != null) {
                conversationPO.setCvsType(conversation.getConversationIdentifier().getCvsType());
                conversationPO.setBizType(conversation.getConversationIdentifier().getBizType());
                conversationPO.setEntityType(conversation.getConversationIdentifier().getEntityType());
                conversationPO.setTargetId(conversation.getConversationIdentifier().getTarget().getTargetId());
                conversationPO.setTargetType(conversation.getConversationIdentifier().getTarget().getTargetType());
            }
            conversationPO.setModifyTime(conversation.getModifyTime());
            conversationPO.setRemindType(conversation.getRemindType());
            conversationPO.setPosition(conversation.getPosition());
            conversationPO.setStatus(conversation.getStatus());
            conversationPO.setExtInfo(CollectionUtil.mapClone(conversation.getExtInfo()));
            conversationPO.setViewMap(CollectionUtil.mapClone(conversation.getViewMap()));
            // In this direction local data does go through mapClone, unlike in the
            // PO-to-conversation direction.
            conversationPO.setLocalData(CollectionUtil.mapClone(ConversationHelper.getLocalData(conversation)));
            conversationPO.setId(ConversationHelper.getId(conversation));
            return conversationPO;
        }
    }

    /**
     * Unlike listParseConversationPOToConversation, this method does not skip null elements.
     * parseConversationToConversationPO returns null for them, so [a, null] gives [poA, null].
     */
    public static List<ConversationPO> listParseConversationToConversationPO(List<Conversation> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("listParseConversationToConversationPO.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        } else if (CollectionUtil.isEmpty(list)) {
            return null;
        } else {
            ArrayList<ConversationPO> convPOList = new ArrayList<>();
            for (Conversation conversation : list) {
                convPOList.add(parseConversationToConversationPO(conversation));
            }
            return convPOList;
        }
    }

    /**
     * Returns null both for an empty string and for JSON that fastjson fails to parse, so callers
     * cannot tell the two cases apart.
     */
    public static ConversationContent convertConversationContent(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConversationContent) ipChange.ipc$dispatch("convertConversationContent.(Ljava/lang/String;)Lcom/taobao/message/service/inter/conversation/model/ConversationContent;", new Object[]{json});
        } else if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            try {
                return JSON.parseObject(json, ConversationContent.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Mutates and returns newConversation. It always takes oldConversation's id and always gets
     * extInfo merged from both sides. Local data is merged only when isOverWrite is true;
     * otherwise newConversation keeps its own. CollectionUtil.mapMerge, called with the old map
     * first, decides which side wins for a key present in both maps.
     */
    public static Conversation conversationMerge(@NonNull Conversation oldConversation, @NonNull Conversation newConversation, boolean isOverWrite) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The boolean is boxed so that it can travel in the Object[] argument array.
            return (Conversation) ipChange.ipc$dispatch("conversationMerge.(Lcom/taobao/message/service/inter/conversation/model/Conversation;Lcom/taobao/message/service/inter/conversation/model/Conversation;Z)Lcom/taobao/message/service/inter/conversation/model/Conversation;", new Object[]{oldConversation, newConversation, new Boolean(isOverWrite)});
        }
        ConversationHelper.setId(newConversation, ConversationHelper.getId(oldConversation));
        if (isOverWrite) {
            ConversationHelper.setLocalData(newConversation, CollectionUtil.mapMerge(ConversationHelper.getLocalData(oldConversation), ConversationHelper.getLocalData(newConversation)));
        }
        newConversation.setExtInfo(CollectionUtil.mapMerge(oldConversation.getExtInfo(), newConversation.getExtInfo()));
        return newConversation;
    }
}
