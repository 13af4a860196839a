package app.media;

import com.taobao.messagesdkwrapper.messagesdk.msg.MessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfDeleteConversationMessage;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageReadState;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageStatusUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfMessageUpdate;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageProgress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one listener ImManager adds to the "imba" message service: each message notice goes on to
 * every listener registered with it, in the order they were added (each once).
 */
public class MessageEventDispatcher implements MessageService.EventListener {
    private final List<MessageService.EventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(MessageService.EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MessageService.EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onMessageArrive(List<Message> messages) {
        for (MessageService.EventListener listener : listeners) {
            listener.onMessageArrive(messages);
        }
    }

    @Override
    public void onMessageDeleteByTag(List<String> tags) {
        for (MessageService.EventListener listener : listeners) {
            listener.onMessageDeleteByTag(tags);
        }
    }

    @Override
    public void onMessageDeleteByConversation(List<NtfDeleteConversationMessage> list) {
        for (MessageService.EventListener listener : listeners) {
            listener.onMessageDeleteByConversation(list);
        }
    }

    @Override
    public void onMessageReadStatus(List<NtfMessageReadState> list) {
        for (MessageService.EventListener listener : listeners) {
            listener.onMessageReadStatus(list);
        }
    }

    @Override
    public void onMessageUpdate(List<NtfMessageUpdate> list) {
        for (MessageService.EventListener listener : listeners) {
            listener.onMessageUpdate(list);
        }
    }

    @Override
    public void onMessageDelete(List<NtfMessageStatusUpdate> list) {
        for (MessageService.EventListener listener : listeners) {
            listener.onMessageDelete(list);
        }
    }

    @Override
    public void onMessageRevoke(List<NtfMessageStatusUpdate> list) {
        for (MessageService.EventListener listener : listeners) {
            listener.onMessageRevoke(list);
        }
    }

    @Override
    public void onMessageSend(List<SendMessageProgress> list) {
        for (MessageService.EventListener listener : listeners) {
            listener.onMessageSend(list);
        }
    }
}
