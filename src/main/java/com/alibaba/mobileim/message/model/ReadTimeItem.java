/*
 * Holds read-state data for one conversation behind the IReadedNotify getters: a contact, an int
 * timestamp, a message count, the last message time and item, and a tribe flag, each with a plain
 * setter. Every getter and setter first reads the static $ipChange. When it is non-null, the call
 * goes to ipc$dispatch with a method-signature string and the arguments boxed in an Object array,
 * and the field is neither read nor written. Setters do no validation.
 */
package com.alibaba.mobileim.message.model;

import com.alibaba.mobileim.message.base.IReadedNotify;
import com.android.alibaba.ip.runtime.IpChange;

public class ReadTimeItem implements IReadedNotify {
    /**
     * Static, so one value governs every instance at once; volatile, so a change made on one
     * thread is seen by accessors running on others.
     */
    public static transient volatile IpChange $ipChange;
    private boolean mIsTribe;
    private MessageItem mLastMsgItem;
    private long mLastMsgTime;
    private int mMsgCount;
    /**
     * An int, while mLastMsgTime is a long; setTimeStamp stores whatever int it gets, and nothing
     * converts between the two.
     */
    private int mTimeStamp;
    /**
     * Starts as an empty string, so getContact returns "" rather than null before any setContact
     * call; setContact(null) still stores null.
     */
    private String mContact = "";

    @Override // com.alibaba.mobileim.message.base.IReadedNotify
    public String getContact() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The string pairs the method name with its JVM descriptor, here ()Ljava/lang/String;
            // for no arguments returning a String; the instance itself is passed as the first
            // array element.
            return (String) ipChange.ipc$dispatch("getContact.()Ljava/lang/String;", new Object[]{this});
        } else {
            return this.mContact;
        }
    }

    public void setContact(String contact) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setContact.(Ljava/lang/String;)V", new Object[]{this, contact});
        } else {
            this.mContact = contact;
        }
    }

    @Override // com.alibaba.mobileim.message.base.IReadedNotify
    public int getTimeStamp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatch result comes back as an Object and is cast to Number and unboxed, so a
            // null result would throw NullPointerException here.
            return ((Number) ipChange.ipc$dispatch("getTimeStamp.()I", new Object[]{this})).intValue();
        } else {
            return this.mTimeStamp;
        }
    }

    public void setTimeStamp(int timeStamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Primitive arguments are boxed to fit the Object array: int to Integer here, long to
            // Long and boolean to Boolean in the other setters.
            ipChange.ipc$dispatch("setTimeStamp.(I)V", new Object[]{this, new Integer(timeStamp)});
        } else {
            this.mTimeStamp = timeStamp;
        }
    }

    @Override // com.alibaba.mobileim.message.base.IReadedNotify
    public int getMsgCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMsgCount.()I", new Object[]{this})).intValue();
        } else {
            return this.mMsgCount;
        }
    }

    public void setMsgCount(int msgCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMsgCount.(I)V", new Object[]{this, new Integer(msgCount)});
        } else {
            this.mMsgCount = msgCount;
        }
    }

    @Override // com.alibaba.mobileim.message.base.IReadedNotify
    public long getLastMsgTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLastMsgTime.()J", new Object[]{this})).longValue();
        } else {
            return this.mLastMsgTime;
        }
    }

    public void setLastMsgTime(long lastMsgTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastMsgTime.(J)V", new Object[]{this, new Long(lastMsgTime)});
        } else {
            this.mLastMsgTime = lastMsgTime;
        }
    }

    @Override // com.alibaba.mobileim.message.base.IReadedNotify
    public MessageItem getLastMsgItem() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MessageItem) ipChange.ipc$dispatch("getLastMsgItem.()Lcom/alibaba/mobileim/message/model/MessageItem;", new Object[]{this});
        } else {
            return this.mLastMsgItem;
        }
    }

    public void setLastMsgItem(MessageItem messageItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastMsgItem.(Lcom/alibaba/mobileim/message/model/MessageItem;)V", new Object[]{this, messageItem});
        } else {
            this.mLastMsgItem = messageItem;
        }
    }

    public boolean isTribe() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isTribe.()Z", new Object[]{this})).booleanValue();
        } else {
            return this.mIsTribe;
        }
    }

    public void setIsTribe(boolean isTribe) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIsTribe.(Z)V", new Object[]{this, new Boolean(isTribe)});
        } else {
            this.mIsTribe = isTribe;
        }
    }
}
