package com.alibaba.mobileim.channel.itf.mimsc;

/**
 * One conversation's read state as the channel carries it: the contact and the time (seconds) it
 * was read up to.
 */
public class ReadTimes {

    private String contact_;
    private int timestamp_;

    public String getContact() {
        return contact_;
    }

    public void setContact(String contact) {
        this.contact_ = contact;
    }

    public int getTimestamp() {
        return timestamp_;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp_ = timestamp;
    }
}
