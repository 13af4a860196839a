/*
 * Read-only view of one entry in the recent-conversation list: contact id, last message and its
 * time, unread count and time, and the tribe, top and deleted flags.
 */
package com.alibaba.mobileim.conversation.base;

import com.alibaba.mobileim.message.base.IMsg;

/**
 * 最近联系人列表
 */

public interface IRecentConversation {

    /**
     * 获取聊天用户id
     */
    public String getLongContactId();

    /**
     * 获取最后Msg
     */
    public IMsg getLatestMsg();



    /**
     * 获取最后消息时间
     */
    public long getLatestMsgTime();


    /**
     * 获取未读消息数量
     */
    public int getUnreadCount();


    /**
     * 是否为群聊
     */
    public boolean isTribe();

    /**
     * 未读消息时间戳
     */
    public long getUnreadTimeStamp();

    /**
     * 是否置顶
     */
    boolean isTop();

    /**
     * 获取置顶时间
     */
    long getSetTopTime();

    /**
     * True when the server's entry flags marked the entry as deleted.
     */
    boolean isDeleted();
}
