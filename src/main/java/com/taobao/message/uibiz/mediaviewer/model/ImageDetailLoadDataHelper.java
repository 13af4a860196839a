package com.taobao.message.uibiz.mediaviewer.model;

import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageFilter;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the media messages that follow a root message in its conversation, for the viewer that
 * opens on the root (ImageDetailModel puts the root itself in front when the page lacks it).
 */
public class ImageDetailLoadDataHelper {

    /**
     * Hands on up to count messages of ccode that pass the filter, newer than anchor, as the
     * engine gives them (an empty list when it gives none); errors are passed on. A missing
     * service is an error too, since nothing can list then.
     */
    public static void loadMessages(IMessageServiceFacade messageService,
                                    int count, MessageFilter filter, Message anchor, String ccode,
                                    final DataCallback<List<Message>> callback) {
        if (messageService == null) {
            callback.onError("-1", "no message service", null);
            return;
        }
        Map<String, Object> context = new HashMap<>();
        messageService.listMessageByFilter(ccode, filter, anchor, count, FetchType.FetchTypeNew, context,
                new DataCallback<MessageResult>() {
                    @Override
                    public void onData(MessageResult result) {
                        List<Message> list = new ArrayList<>();
                        if (result != null && result.getData() != null) {
                            list.addAll(result.getData());
                        }
                        callback.onData(list);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object extra) {
                        callback.onError(errorCode, errorMsg, extra);
                    }
                });
    }
}
