package com.taobao.message.service.inter.message.model;

import java.io.Serializable;

/**
 * The unread state of a message (held by Message): whether it was read, how many receivers have
 * not read it, and how many of those it @-mentions.
 */
public class UnReadInfo implements Serializable {
    private int readStatus;
    private int unReadCount;
    private int atUnReadCount;

    public UnReadInfo() {
    }

    public UnReadInfo(int readStatus, int unReadCount) {
        this.readStatus = readStatus;
        this.unReadCount = unReadCount;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setAtUnReadCount(int atUnReadCount) {
        this.atUnReadCount = atUnReadCount;
    }
}
