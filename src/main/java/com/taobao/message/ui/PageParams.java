/*
 * Holds the string keys for the chat page's incoming parameters plus one action name; each _OLD
 * constant is an alternate key kept beside its newer counterpart.
 */
package com.taobao.message.ui;

public class PageParams {

    //聊天的入参
    //聊天商品id
    public static final String IN_PARAM_ITEM_ID = "itemid";
    //聊天商品数量
    public static final String IN_PARAM_ITEM_COUNT = "itemCount";
    public static final String IN_PARAM_CHAT_TO_NICK = "sellerNick";
    public static final String IN_PARAM_CHAT_TO_NICK_OLD = "to_user";
    public static final String CHAT_REFERER = "source";
    public static final String CHAT_REFERER_OLD = "referrer";

    public static final String SUBSCRIBE_TOAST_ACTION = "SubscribeRelationToast";
}
