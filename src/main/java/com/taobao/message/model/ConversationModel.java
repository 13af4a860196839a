/*
 * Mutable data holder for one conversation entry, built on BaseIMModel, whose public fields are
 * read and written directly and which has no methods of its own. Field defaults put a new instance
 * in a known state: reminders on, the last send marked as a success, no @ mark, a message present
 * and all counters at zero. The ext and pluginsInfo maps are created empty, so callers can put
 * entries into a new instance without a null check.
 */
package com.taobao.message.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationModel extends BaseIMModel {

    public String style;

    /**
     * Whether this conversation notifies on new messages; a conversation is muted only when the
     * remindType field is set to UNREMIND.
     */
    public enum RemindType{
        REMIND,UNREMIND;
    }
    public enum SendStateEnum{
        //成功
        SUCCESS,
        //失败
        FAIL,
        // 发送中
        SENDING;
    }

    public String lastMessageCode;
    public String tag;//标签

    public long lastSendMessageTime;

    public String lastSendMessageCode;
    //最后一条消息的ext扩展字段
    public String lastMessageExt;

    public String unReadMessageCode;

    public String unReadAtMessageCode;

    /**
     * 最后联系的时间
     */
    public long lastContactTime;
    public long id;
    /**
     * 是否有消息
     */
    public boolean isHasMsg = true;
    public boolean isVideoPlayed;
    public String bizSubType;
    /**
     * Starts as REMIND, so a conversation notifies unless it is explicitly switched to UNREMIND.
     */
    public RemindType remindType = RemindType.REMIND;
    //未读消息数
    public int unReadMessageNum;
    //未读弹跳会话数
    public int unReadDialogSessionNum;

    //粉丝群@消息类型
    public static enum ATType {
        /**
         * Marks an @ message in a group conversation; the atType field below starts at NONE until
         * such a message is seen.
         */
        NONE,AT_YOU, AT_ALL
    }

    /**
     * 渠道类型
     */
    public int channelID;

    //消息发送状态
    public SendStateEnum sendState = SendStateEnum.SUCCESS;

    public String bizType;

    public long bizSubId;

    //群@消息标识
    public ATType atType = ATType.NONE;

    //小卖家未打标消息数
    public int unReadGoodsNum = 0;

    public int unReadGoodListNum;

    public long lastVisitTime = 0L;

    /**
     * 会话特性
     */
    public String conversationFeature;

    //会话草稿
    public String conversationDraft;

    /**
     * 子类
     */
    public List<ConversationModel> conversationModels;

    /**
     * 会话类型
     */
    public ConversationType conversationType;

    /**
     * 活动入口
     */
    public String actionUrl;

    /**
     * 会话Title
     */
    public String title;

    /**
     * 图片url
     */
    public String picUrl;

    //渐变色起止
    public String gradientColorStart;
    public String gradientColorEnd;

    //最后联系消息内容
    public String lastContactContent;

    public String conversationSubType;

    /**其它字段*/
    public Map<String, String> ext = new HashMap<>();
    /**
     * Starts at 0, like the unread counters above.
     */
    public int bizIdentity = 0;

    /**
     * 插件信息
     */
    public Map<String, Object> pluginsInfo = new HashMap<>();
}
