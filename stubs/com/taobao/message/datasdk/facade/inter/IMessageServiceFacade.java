// Stand-in for com.taobao.message.datasdk.facade.inter.IMessageServiceFacade, an interface that the first commit uses and holds in no file of its package, written from its callers: The messages of one account on one message channel.
package com.taobao.message.datasdk.facade.inter;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageFilter;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgCode;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgLocate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import java.util.List;
import java.util.Map;

/**
 * The messages of one account on one message channel. Each call answers through its callback.
 */
public interface IMessageServiceFacade {

    /** Lists up to count messages of conversationCode that pass the filter, from the anchor message on in the fetch direction. */
    void listMessageByFilter(String conversationCode, MessageFilter filter, Message anchor, int count, FetchType fetchType,
                             Map<String, Object> extension, DataCallback<MessageResult> callback);

    /** Hands on the stored messages found at the locations (a message's code in its conversation). */
    void listMessageByMessageCode(List<MsgLocate> locates, Map<String, Object> extension, DataCallback<List<Message>> callback);

    /** Hands on, for each message, whether it was deleted. */
    void deleteMessage(List<Message> messages, Map<String, Object> extension, DataCallback<Map<MsgCode, Boolean>> callback);

    /** Hands on the messages as sent. */
    void sendMessages(List<SendMessageModel> messages, Map<String, Object> extension, DataCallback<List<Message>> callback);

    /** Writes the given field values into the messages, handing on the updates made. */
    void updateMessage(List<MessageUpdateData> updates, Map<String, Object> extension, DataCallback<List<MessageUpdateData>> callback);

    void addEventListener(MessageService.EventListener listener);

    void removeEventListener(MessageService.EventListener listener);
}
