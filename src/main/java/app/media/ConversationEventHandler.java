package app.media;

import com.taobao.homeai.message.engine.ImManager;
import com.taobao.messagesdkwrapper.messagesdk.msg.ConversationService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationDelete;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.NtfConversationUpdate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The engine's conversation notices of one channel, applied to that channel's list in ImManager's
 * dispatcher: a conversation created, updated or refreshed replaces the one of the same code (or
 * comes first when new), a deleted one leaves, and the changed list is handed on again.
 */
public class ConversationEventHandler implements ConversationService.EventListener {
    private final ImManager manager;
    private final String dataSource;

    public ConversationEventHandler(ImManager manager, String dataSource) {
        this.manager = manager;
        this.dataSource = dataSource;
    }

    @Override
    public void onConversationCreate(List<Conversation> list) {
        put(list);
    }

    @Override
    public void onConversationUpdate(List<NtfConversationUpdate> list) {
        List<Conversation> changed = new ArrayList<>();
        for (NtfConversationUpdate update : list) {
            changed.add(update.getConversation());
        }
        put(changed);
    }

    @Override
    public void onConversationDelete(List<NtfConversationDelete> list) {
        List<String> codes = new ArrayList<>();
        for (NtfConversationDelete delete : list) {
            codes.add(delete.getConversationCode());
        }
        List<Conversation> current = manager.getDataSource().getConversations(dataSource);
        for (Iterator<Conversation> it = current.iterator(); it.hasNext(); ) {
            if (codes.contains(it.next().getConversationCode())) {
                it.remove();
            }
        }
        manager.getDataSource().updateConversations(dataSource, current);
    }

    @Override
    public void onConversationRefreshed(List<Conversation> list) {
        put(list);
    }

    @Override
    public void onDeleteAllConversation() {
        manager.getDataSource().updateConversations(dataSource, new ArrayList<Conversation>());
    }

    @Override
    public void onMarkAllConversationReaded() {
        List<Conversation> current = manager.getDataSource().getConversations(dataSource);
        for (Conversation conversation : current) {
            if (conversation.getConversationContent() != null) {
                conversation.getConversationContent().setUnReadNumber(0);
            }
        }
        manager.getDataSource().updateConversations(dataSource, current);
    }

    @Override
    public void onPeerInputStatusChg(String peerId, int status) {
        // typing state is no part of the list
    }

    private void put(List<Conversation> changed) {
        List<Conversation> current = manager.getDataSource().getConversations(dataSource);
        for (Conversation conversation : changed) {
            if (conversation == null) {
                continue;
            }
            for (Iterator<Conversation> it = current.iterator(); it.hasNext(); ) {
                if (conversation.getConversationCode().equals(it.next().getConversationCode())) {
                    it.remove();
                }
            }
            current.add(0, conversation);
        }
        manager.getDataSource().updateConversations(dataSource, current);
    }
}
