/*
 * Parses a conversation update payload into a ConversationBody with fastjson and returns it
 * without mapping it to a model.
 */
package com.taobao.message.ripple.base.procotol.convert;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ripple.base.procotol.body.ConversationBody;

public class UpdateConversationAdapterConverter {

	public static ConversationBody convert(String conversationUpdateContent) {
		ConversationBody conversationBody = null;
		try {
			conversationBody = JSON.parseObject(conversationUpdateContent, ConversationBody.class);
		} catch (Exception e) {
			// Outside debug builds a parse failure yields null; in debug it is rethrown.
			if(Env.isDebug()) {
				throw e;
			}
		}
		return conversationBody;
	}
}
