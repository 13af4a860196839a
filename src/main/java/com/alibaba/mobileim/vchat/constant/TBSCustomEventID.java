package com.alibaba.mobileim.vchat.constant;

/**
 * NOTE: TBS系列统计事件不能随意占用！在添加之前，可以先试用现有已有事件名查询一下是否已存在。
 *
 */
public class TBSCustomEventID {
    /**
     * 视频聊天呼叫状态
     */
    public static final int VIDEO_CHAT_CALL_STATS = 65153;
}
