/*
 * Extension point given conversations and a callback; ConversationReportWrapperOpenProvider treats
 * a false return as meaning the callback was not handled.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;

public interface ConversationReportOpenPointProvider {
    boolean handle(List<Conversation> conversations, final DataCallback<List<Conversation>> callback);
}
