/*
 * Implements the message-report open point by forwarding to the IMPCustomReportMessage registered
 * in GlobalContainer under the stored identifier and type.
 */
package com.taobao.message.datasdk.im.openpoint.router;

import com.taobao.message.datasdk.im.openpoint.IMPCustomReportMessage;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * Transfer default router for message report
 *
 */
public class MessageReportDefaultRouter implements MessageReportOpenPointProvider {

    private String identifier;
    private String type;

    public MessageReportDefaultRouter(String identifier, String type){
        this.identifier = identifier;
        this.type = type;
    }

    /**
     * apmExt is not passed on; only the message list and the callback reach the hook.
     */
    @Override
    public boolean handle(List<Message> messageList, Map<String, Object> apmExt, DataCallback<List<Message>> callback) {
        // With no hook registered the router returns false without touching the callback;
        // otherwise it makes a second lookup under the same keys and returns the hook's
        // beforeReport result.
        if(GlobalContainer.getInstance().get(IMPCustomReportMessage.class, identifier, type) != null) {
            return GlobalContainer.getInstance().get(IMPCustomReportMessage.class, identifier, type).beforeReport(messageList, callback);
        }
        return false;
    }
}
