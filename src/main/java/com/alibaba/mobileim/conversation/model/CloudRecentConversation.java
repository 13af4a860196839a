/*
 * Mutable holder for one recent-conversation entry, filled field by field through its setters and
 * read back through IRecentConversation. LatestConversationCallback creates one per server entry
 * with the no-argument constructor, sets all nine fields, and passes it on in a list. Nothing is
 * computed here. Without a dispatch target, each getter returns what its setter last stored, or
 * the Java default (null, 0 or false) if it was never set.
 */
package com.alibaba.mobileim.conversation.model;

import com.alibaba.mobileim.conversation.base.IRecentConversation;
import com.alibaba.mobileim.message.base.IMsg;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 最近会话列表模型
 *
 */
public class CloudRecentConversation implements IRecentConversation {
    /**
     * When non-null, each method forwards to this object through ipc$dispatch and returns its
     * result instead of reading or writing the fields.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Contact id after the callback's rewriting, for example tribe123 for a tribe entry;
     * getLongContactId returns it.
     */
    private String userId;
    /**
     * Last message parsed from the entry; it can be null when the entry's message was empty or
     * could not be parsed.
     */
    private IMsg msg;
    /**
     * Copied from the entry's msgcount.
     */
    private int unreadCount;
    /**
     * Set from bit value 1 of the entry's opflag.
     */
    private boolean isDeleted;
    private boolean isTribe;
    /**
     * Taken from the entry's time field, which is separate from latestMsgTime, taken from msgtime.
     */
    private long unreadTimeStamp;
    /**
     * Set from bit value 2 of the entry's opflag.
     */
    private boolean isTop;
    /**
     * Copied from optime whether or not the entry is top, so it can be non-zero for an entry that
     * is not top.
     */
    private long topTime;
    private long latestMsgTime;

    public void setLatestMsgTime(long latestMsgTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLatestMsgTime.(J)V", new Object[]{this, new Long(latestMsgTime)});
            return;
        }
        this.latestMsgTime = latestMsgTime;
    }

    /**
     * Leaves every field at its Java default until the setters run.
     */
    public CloudRecentConversation() {

    }

    public void setUserId(String userId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }
        this.userId = userId;
    }

    public void setMsg(IMsg msg) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMsg.(Lcom/alibaba/mobileim/message/base/IMsg;)V", new Object[]{this, msg});
            return;
        }
        this.msg = msg;
    }


    public void setUnreadCount(int unreadCount) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUnreadCount.(I)V", new Object[]{this, new Integer(unreadCount)});
            return;
        }
        this.unreadCount = unreadCount;
    }

    public void setTribe(boolean tribe) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTribe.(Z)V", new Object[]{this, new Boolean(tribe)});
            return;
        }
        isTribe = tribe;
    }

    public void setUnreadTimeStamp(long unreadTimeStamp) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUnreadTimeStamp.(J)V", new Object[]{this, new Long(unreadTimeStamp)});
            return;
        }
        this.unreadTimeStamp = unreadTimeStamp;
    }

    public void setTop(boolean top) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTop.(Z)V", new Object[]{this, new Boolean(top)});
            return;
        }
        isTop = top;
    }

    public void setTopTime(long topTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTopTime.(J)V", new Object[]{this, new Long(topTime)});
            return;
        }
        this.topTime = topTime;
    }



    @Override
    public boolean isDeleted() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isDeleted.()Z", new Object[]{this})).booleanValue();
        }
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setDeleted.(Z)V", new Object[]{this, new Boolean(deleted)});
            return;
        }
        isDeleted = deleted;
    }

    @Override
    public String getLongContactId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getLongContactId.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the stored userId unchanged.
        return userId;
    }

    @Override
    public IMsg getLatestMsg() {
        IpChange change = $ipChange;
        if (change != null) {
            return (IMsg) change.ipc$dispatch("getLatestMsg.()Lcom/alibaba/mobileim/message/base/IMsg;", new Object[]{this});
        }
        return msg;
    }

    @Override
    public long getLatestMsgTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getLatestMsgTime.()J", new Object[]{this})).longValue();
        }
        return latestMsgTime;
    }

    @Override
    public int getUnreadCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getUnreadCount.()I", new Object[]{this})).intValue();
        }
        return unreadCount;
    }

    @Override
    public boolean isTribe() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isTribe.()Z", new Object[]{this})).booleanValue();
        }
        return isTribe;
    }

    @Override
    public long getUnreadTimeStamp() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getUnreadTimeStamp.()J", new Object[]{this})).longValue();
        }
        return unreadTimeStamp;
    }

    @Override
    public boolean isTop() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isTop.()Z", new Object[]{this})).booleanValue();
        }
        return isTop;
    }

    @Override
    public long getSetTopTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getSetTopTime.()J", new Object[]{this})).longValue();
        }
        // Returns the value stored by setTopTime.
        return topTime;
    }

}
