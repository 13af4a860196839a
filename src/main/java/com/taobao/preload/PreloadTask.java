package com.taobao.preload;

import com.taobao.message.mp_data_provider_ext.IMessageResPreLoadCallBack;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;

/**
 * One batch of messages whose resources are being loaded ahead: the callback told when every
 * processor has answered (or the wait ran out), once.
 */
public class PreloadTask {
    private final IMessageResPreLoadCallBack callback;
    private final List<Message> messages;
    private final long taskId;
    /** How many processors' answers the batch waits for. */
    private final int count;
    private boolean used;
    private boolean complete;

    public PreloadTask(IMessageResPreLoadCallBack callback, List<Message> messages, long taskId, int count) {
        this.callback = callback;
        this.messages = messages;
        this.taskId = taskId;
        this.count = count;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getCount() {
        return count;
    }

    /** A processor's answer was matched to this batch. */
    public void markUsed() {
        used = true;
    }

    public boolean isUsed() {
        return used;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public IMessageResPreLoadCallBack getCallback() {
        return callback;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
