package com.taobao.message.service.inter.message.model;

import java.io.Serializable;

/**
 * How a message is announced to its receiver (held by Message).
 */
public class MessageReminder implements Serializable {
    private boolean remind;
    private long reminderBegin;
    private long reminderEnd;
    private String reminderType;

    public boolean isRemind() {
        return remind;
    }

    public long getReminderBegin() {
        return reminderBegin;
    }

    public long getReminderEnd() {
        return reminderEnd;
    }

    public String getReminderType() {
        return reminderType;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public void setReminderBegin(long reminderBegin) {
        this.reminderBegin = reminderBegin;
    }

    public void setReminderEnd(long reminderEnd) {
        this.reminderEnd = reminderEnd;
    }

    public void setReminderType(String reminderType) {
        this.reminderType = reminderType;
    }
}
