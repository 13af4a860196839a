/*
 * Turns a JSON conversation payload into a Conversation model. convert parses the text into a
 * ConversationBody with fastjson and passes it to conversationBodyToConversation, which copies
 * identity, title, last-message summary, unread count, flags and extension data into a new
 * Conversation. Parse or mapping failures are swallowed and give null, except when Env.isDebug()
 * is true, where they propagate. Several numeric fields that arrive as -1 are written as 0.
 */
package com.taobao.message.ripple.base.procotol.convert;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ripple.base.procotol.body.ConversationBody;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationContent;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.MessageSummary;
import com.taobao.message.service.inter.message.model.MsgCode;

import java.util.HashMap;
import java.util.Map;

public class DownConversationAdapterConverter {

	public static Conversation convert(String conversationContent) {
		Conversation conversation = null;
		try {
			ConversationBody conversationBody = JSON.parseObject(conversationContent, ConversationBody.class);
			conversation = conversationBodyToConversation(conversationBody);
		} catch (Exception e) {
			// Outside debug the exception is dropped and null is returned, so callers must handle
			// a null result; in debug it is rethrown unchanged.
			if(Env.isDebug()) {
				throw e;
			}
		}
		return conversation;
	}

	private static Conversation conversationBodyToConversation(ConversationBody conversationBody) {
		// A null parse result maps to a null conversation rather than an exception.
		if(conversationBody == null) {
			return null;
		}
		Conversation conversation = new Conversation();
		conversation.setConvCode(new ConversationCode(conversationBody.typeData.conversationId));
		ConversationContent conversationContent = new ConversationContent();
		conversationContent.setConvName(conversationBody.getTitle());
		MessageSummary messageSummary = new MessageSummary();
		messageSummary.setContent(conversationBody.getContent());
		// The summary's sender is built from the last message's sender type and id, not from the
		// conversation target.
		messageSummary.setSenderTarget(Target.obtain(conversationBody.getLastMessageSenderType(), conversationBody.getLastMessageSenderId()));
		messageSummary.setMessageTime(conversationBody.getLastMessageTime());
		// Only the last message id is carried into the code; the second part is left null.
		messageSummary.setCode(MsgCode.obtain(conversationBody.getLastMessageId(), null));
		// The summary always gets these same delete, send and read status values, whatever the
		// body holds.
		messageSummary.setDeleteStatus(0);
		messageSummary.setSendStatus(12);
		messageSummary.setReadStatus(1);
		conversationContent.setMsgSummary(messageSummary);
		// An unread count of -1 becomes 0, so -1 gives 0 and 5 stays 5.
		conversationContent.setUnReadNumber(conversationBody.getNonReadNumber() == -1 ? 0 : conversationBody.getNonReadNumber());
		conversationContent.setOffsetTime(conversationBody.getOffsetTime());

		conversation.setConvContent(conversationContent);
		// remindType, position and status below follow the same rule: -1 maps to 0 and any other
		// value passes through, e.g. remindType 2 stays 2.
		if (conversationBody.typeData.remindType == -1) {
			conversation.setRemindType(0);
		} else {
			conversation.setRemindType(conversationBody.typeData.remindType);
		}

		if (conversationBody.typeData.position == -1) {
			conversation.setPosition(0);
		} else {
			conversation.setPosition(conversationBody.typeData.position);
		}
		// Serialized only after the summary, unread count and offset time are set, so the JSON
		// snapshot includes them; edits to conversationContent after this line would not appear in
		// it.
		conversation.setConversationData(JSON.toJSONString(conversationContent));
		if (conversationBody.typeData.status == -1) {
			conversation.setStatus(0);// 默认是正常
		} else {
			conversation.setStatus(conversationBody.typeData.status);
		}
		Target target = Target.obtain(conversationBody.typeData.target.targetType,
				conversationBody.typeData.target.targetId);
		// The identifier combines the target with cvsType, bizType and entityType, all taken from
		// typeData.
		conversation.setConversationIdentifier(ConversationIdentifier.obtain(target,
				conversationBody.typeData.cvsType, conversationBody.typeData.bizType,
				conversationBody.typeData.entityType));
		conversation.setModifyTime(conversationBody.typeData.modifyTime);
		// ext is copied into a new HashMap so the merge below works on the conversation's own map,
		// and a missing ext becomes an empty map so extInfo is never null before merging.
		conversation.setExtInfo(conversationBody.typeData.ext == null ? null : new HashMap<String, Object>(conversationBody.typeData.ext));
        if(conversation.getExtInfo() == null) {
            conversation.setExtInfo(new HashMap<String, Object>());
        }
		Map<String,Object> additionData = conversationBody.getExtraSessionData();
		if(additionData!=null){
            // Extra session data, when present, is merged in and the merged map replaces extInfo.
            conversation.setExtInfo(CollectionUtil.mapMerge(conversation.getExtInfo(),additionData));
        }
		return conversation;
	}



}
