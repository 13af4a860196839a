/*
 * Extension point for a message list with an extra-parameter map and a callback.
 * MessageReportWrapperOpenProvider treats a false return as unprocessed.
 */
package com.taobao.message.datasdk.kit.provider.ripple.openpoint;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public interface MessageReportOpenPointProvider {
    boolean handle(List<Message> messages,
                         Map<String, Object> extraParams,
                         final DataCallback<List<Message>> callback);
}
