package com.taobao.message.model;

/**
 * Value of ConversationModel.conversationType, which starts null rather than UNKNOW.
 */
public enum ConversationType {
    UNKNOW,
    PRIVATE,//P2P
    GROUP,
    CHATROOM,//聊天室
    NOTICE,//系统通知
    SERVICE,//服务通知
    SUBSCRIBE//订阅号
}
