/*
 * Wraps a MessageReportOpenPointProvider with a fallback. The provider runs first. If it returns
 * false, the original messages go to the callback, followed by onComplete.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.HashMap;
import java.util.List;

public class MessageReportWrapperOpenProvider {
    private MessageReportOpenPointProvider messageReportOpenPointProvider;

    public MessageReportWrapperOpenProvider(MessageReportOpenPointProvider messageReportOpenPointProvider) {
        this.messageReportOpenPointProvider = messageReportOpenPointProvider;
    }

    public void handle(List<Message> messages,
                             final DataCallback<List<Message>> callback) {
        boolean processed = false;
        // A new empty map is passed on each call, so no extra parameters reach the provider
        // through this wrapper.
        processed = messageReportOpenPointProvider.handle(messages, new HashMap<String, Object>(), callback);
        // A null callback is skipped, so a declined call with no callback produces no output.
        if (!processed && callback != null){
            callback.onData(messages);
            callback.onComplete();
        }
    }
}
