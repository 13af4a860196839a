// Stand-in for the message SDK's topic index bean (com.taobao.message.db.model.MessageTopicInvertedIndexPO, outside code: its package holds no first-commit file), written from MessageTopicInvertedIndexPODao.
package com.taobao.message.db.model;

/**
 * One row of the topic index (table MPMessageTopicInvertedIndexPO): a topic, a message id and the
 * message's send time, as MessageTopicInvertedIndexPODao reads and writes it.
 */
public class MessageTopicInvertedIndexPO {
    private Long id;
    private String topic;
    private String msgId;
    private long sendTime;

    public MessageTopicInvertedIndexPO() {
    }

    public MessageTopicInvertedIndexPO(Long id, String topic, String msgId, long sendTime) {
        this.id = id;
        this.topic = topic;
        this.msgId = msgId;
        this.sendTime = sendTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
