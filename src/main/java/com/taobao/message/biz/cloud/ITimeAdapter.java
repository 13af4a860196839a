package com.taobao.message.biz.cloud;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;

/**
 * Implementations pick which message segment to load, from the oldest messages already shown and
 * the conversation list's update time.
 */
public interface ITimeAdapter extends IdentifierSupport {

    /**
     * 根据当前消息列表和最近的会话时间选择消息片段
     *
     * @param startTime               开始时间
     * @param conversationId          会话id
     * @param lastOldestMessage       已有最旧消息
     * @param conversationSummaryTime 会话列表中的更新时间
     */
    MessageTimeLine onSelectMessageInSegment(long startTime, String conversationId, List<Message> lastOldestMessage, long conversationSummaryTime);
}
