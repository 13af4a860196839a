package com.taobao.message.service.inter.message.model;

import java.io.Serializable;

/**
 * The unread state of a message (held by Message).
 */
public class UnReadInfo implements Serializable {
    private int readStatus;
    private int unReadCount;

    public UnReadInfo() {
    }

    /** readStatus: 0 unread, 1 read. */
    public UnReadInfo(int readStatus, int unReadCount) {
        this.readStatus = readStatus;
        this.unReadCount = unReadCount;
    }

    public int getReadStatus() {
        return readStatus;
    }
}
