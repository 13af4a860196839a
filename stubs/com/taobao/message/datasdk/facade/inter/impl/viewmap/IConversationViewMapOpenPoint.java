// Stand-in for com.taobao.message.datasdk.facade.inter.impl.viewmap.IConversationViewMapOpenPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: An open point registered per channel that may rework a conversation list before it is shown.
package com.taobao.message.datasdk.facade.inter.impl.viewmap;

import com.taobao.message.kit.param.UserContext;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.List;

/**
 * An open point registered per channel that may rework a conversation list before it is shown.
 * handle returns true when it has delivered the list through the callback itself.
 */
public interface IConversationViewMapOpenPoint {
    void onInitContext(UserContext userContext);

    boolean handle(List<Conversation> conversations, DataCallback<List<Conversation>> callback);
}
