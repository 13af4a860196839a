// Stand-in for com.taobao.message.datasdk.facade.inter.impl.viewmap.IMessageViewMapOpenPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: An open point registered per channel that may rework a message list before it is shown.
package com.taobao.message.datasdk.facade.inter.impl.viewmap;

import com.taobao.message.kit.param.UserContext;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import java.util.List;
import java.util.Map;

/**
 * An open point registered per channel that may rework a message list before it is shown.
 * handle returns true when it has delivered the list through the callback itself.
 */
public interface IMessageViewMapOpenPoint {
    void onInitContext(UserContext userContext);

    boolean handle(List<Message> messages, Map<String, Object> context, DataCallback<List<Message>> callback);
}
