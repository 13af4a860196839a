/*
 * Parses a message update payload into an UpdateMessageBody with fastjson and returns it without
 * further mapping.
 */
package com.taobao.message.ripple.base.procotol.convert;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ripple.base.procotol.body.UpdateMessageBody;

public class UpdateMessageAdapterConverter {

	public static UpdateMessageBody convert(String messageUpdateContent) {
		UpdateMessageBody updateMessageBody = null;
		try {
			updateMessageBody = JSON.parseObject(messageUpdateContent, UpdateMessageBody.class);
		} catch (Exception e) {
			// Outside debug builds a parse failure yields null; in debug it is rethrown.
			if(Env.isDebug()) {
				throw e;
			}
		}
		return updateMessageBody;
	}
}
