package com.taobao.message.biz.openpointimpl;

import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageReportOpenPointProvider;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * The Imba channel's read-status report. No file shows what it adds to a message (nothing reads
 * a read-status key from the view map), so it takes no message (returns false, and the report
 * wrapper passes the messages on unchanged): the smallest form its interface allows.
 */
public class ImbaReadStatusMessageReportOpenPointProvider implements MessageReportOpenPointProvider {
    private String identifier;
    private String type;

    public ImbaReadStatusMessageReportOpenPointProvider(String identifier, String type) {
        this.identifier = identifier;
        this.type = type;
    }

    @Override
    public boolean handle(List<Message> messages, Map<String, Object> extraParams, DataCallback<List<Message>> callback) {
        return false;
    }
}
