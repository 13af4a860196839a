package com.taobao.message.datasdk.ripple.store;

import com.taobao.message.datasdk.orm.model.ChangeSenseableModel;
import com.taobao.message.datasdk.orm.model.MessagePO;
import com.taobao.message.datasdk.ripple.util.MessageConverter;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Thin adapter over MessageStore, as ConversationStoreHelper is over ConversationStore: each
 * method converts Message models to MessagePO rows (MessageConverter of this identifier and
 * type), calls the store and converts its answer back.
 */
public class MessageStoreHelper {
    private MessageStore messageStore;
    private final MessageConverter messageConverter;

    public MessageStoreHelper(String identifier, String type) {
        this.messageStore = new MessageStore(identifier, type);
        this.messageConverter = MessageConverter.instance(identifier, type);
    }

    public void setMessageStore(MessageStore messageStore) {
        this.messageStore = messageStore;
    }

    private List<Message> toMessages(List<MessagePO> poList) {
        return poList == null ? null : messageConverter.listParseMessagePOToMessage(poList);
    }

    /** The messages meeting the condition, at most limit of them (a limit below 1 means the store's default of 100). */
    public List<Message> queryByCondition(Condition condition, int limit) {
        return toMessages(messageStore.queryByCondition(condition, limit));
    }

    public Long countByCondition(Condition condition) {
        return messageStore.countByCondition(condition);
    }

    /**
     * One page of a conversation's messages (or of the conversations in convCodeList) from the
     * cursor message's sorted time on: newer ones when pullUp, else older ones.
     */
    public List<Message> query(Message cursor, long sortedTime, int pageSize, boolean pullUp, List<String> convCodeList,
                               Condition condition) {
        MessagePO po = cursor == null ? new MessagePO() : messageConverter.parseMessageToMessagePO(cursor);
        po.setQueryTime(sortedTime);
        return toMessages(messageStore.query(po, pageSize, pullUp, convCodeList, condition));
    }

    /**
     * One page of the messages of a conversation code (and tag, when given) from sortedTime on:
     * newer ones in ascending order when pullUp, else older ones newest first. A sortedTime of 0
     * or less sets no bound.
     */
    public List<Message> query(String convCode, String tag, long sortedTime, int pageSize, boolean pullUp, Condition condition) {
        MessagePO po = new MessagePO();
        po.setConvCode(convCode);
        po.setTag(tag);
        po.setQueryTime(sortedTime);
        return toMessages(messageStore.query(po, pageSize, pullUp, null, condition));
    }

    public List<Message> addBatch(List<Message> messages) {
        return toMessages(messageStore.addBatch(messageConverter.listParseMessageToMessagePO(messages)));
    }

    public List<Message> replaceBatch(List<Message> messages) {
        return toMessages(messageStore.replaceBatch(messageConverter.listParseMessageToMessagePO(messages)));
    }

    /** Applies the messages' changed fields (their store-senseable maps) to the stored rows. */
    public List<Message> update(List<Message> messages, ChangeSenseableModel.RestoreStrategy strategy) {
        return toMessages(messageStore.update(messageConverter.listParseMessageToMessagePO(messages), strategy));
    }

    /** Applies each message's changed fields (the map given with it) to its stored row. */
    public List<Message> update(Map<Message, Map<String, Object>> updates, ChangeSenseableModel.RestoreStrategy strategy) {
        List<MessagePO> poList = new ArrayList<>();
        for (Map.Entry<Message, Map<String, Object>> entry : updates.entrySet()) {
            MessagePO po = messageConverter.parseMessageToMessagePO(entry.getKey());
            po.setStoreSenseableMap(entry.getValue());
            poList.add(po);
        }
        return toMessages(messageStore.update(poList, strategy));
    }

    public boolean deleteByCondition(Condition condition) {
        return messageStore.deleteByCondition(condition);
    }

    /** Marks every message of these conversations deleted. */
    public boolean deleteByConvs(List<String> convCodes) {
        return messageStore.deleteByConvs(convCodes);
    }
}
