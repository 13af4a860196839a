/*
 * Handles reports of text messages. It parses URL content in each message of the batch, passes the
 * same list to the callback's onData and onComplete, and returns true. It sets no message
 * direction and keeps no account state. When $ipChange is set, its dispatch result is returned
 * instead.
 */
package com.taobao.message.biz.openpointimpl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

public class DefaultTextMessageReportOpenPointProvider implements MessageReportOpenPointProvider {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean handle(List<Message> list, Map<String, Object> bizData, DataCallback<List<Message>> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handle.(Ljava/util/List;Ljava/util/Map;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)Z", new Object[]{this, list, bizData, callback})).booleanValue();
        }
        // 解析文本URL内容
        MessageExtUtil.parseTextMessageUrlContent(list);

        // The callbacks run synchronously after parsing, so the receiver sees the parsed content;
        // callback must be non-null.
        callback.onData(list);
        callback.onComplete();
        return true;
    }
}
