/*
 * Defines string identifiers for chat UI events and for the keys of the values attached to them,
 * grouped by feature: association input, input menu, GIF expression search, goods cards, quoting,
 * drawer actions and chat background. Fields of an interface are implicitly public static final,
 * so each entry is a compile-time constant. Names beginning with EVENT_PARAM or DATA label a value
 * belonging to the event declared just above them.
 */
package com.taobao.message.uibiz.chat.base;

/**
 * Desc: 聊天相关constants
 */

public interface ChatBizConstants {
    /**
     * 联想输入item点击事件
     */
    String EVENT_ASSOCIATION_INPUT_ITEM_CLICK = "MPMEventAssociationInputItemClick";
    /**
     * Parameter keys for the association input item-click event above, naming the clicked item's
     * index and its VO.
     */
    String EVENT_PARAM_ASSOCIATION_INPUT_ITEM_INDEX = "MPMParamAssociationInputItemIndex";
    String EVENT_PARAM_ASSOCIATION_INPUT_ITEM_VO = "MPMParamAssociationInputItemVO";
    /**
     * 显示联想输入view事件
     */
    String EVENT_SHOW_ASSOCIATION_INPUT_VIEW = "MPMEventShowAssociationInput";
    /**
     * 隐藏联想输入view事件
     */
    String EVENT_HIDE_ASSOCIATION_INPUT_VIEW = "MPMEventHideAssociationInput";
    /**
     * 显示联想输入功能引导view事件
     */
    String EVENT_SHOW_ASSOCIATION_INPUT_GUIDE = "MPMEventShowAssociationInputGuide";


    /**
     * 显示输入菜单view事件
     */
    String EVENT_SHOW_INPUT_MENU_VIEW = "MPMEventShowSelfHelpMenu";
    /**
     * 隐藏输入菜单view事件
     */
    String EVENT_HIDE_INPUT_MENU_VIEW = "MPMEventHideSelfHelpMenu";
    /**
     * 输入菜单item点击事件
     */
    String EVENT_INPUT_MENU_ITEM_CLICK = "MPMEventSelfHelpItemClick";
    /**
     * Parameter key for the input menu item-click event above.
     */
    String EVENT_PARAM_INPUT_MENU_CLICK_VO = "MPMParamSelfHelpClickItemVO";


    /**
     * GIF表情搜索成功
     */
    String EVENT_GIF_EXPRESSION_SEARCH_SUCCESS = "MPMEventGifExpressionSearchSuccess";
    /**
     * GIF表情搜索失败
     */
    String EVENT_GIF_EXPRESSION_SEARCH_FAILED = "MPMEventGifExpressionSearchFailed";
    /**
     * GIF表情点击
     */
    String EVENT_GIF_EXPRESSION_ITEM_CLICK = "MPMEventGifExpressionItemClick";
    /**
     * The GIF expression click event declares two keys, one for the item VO and one for its view.
     */
    String EVENT_PARAM_GIF_EXPRESSION_CLICK_VO = "MPMParamGifExpressionItemVO";
    String EVENT_PARAM_GIF_EXPRESSION_CLICK_VIEW = "MPMParamGifExpressionItemView";

    /**
     * 关闭商品卡片消息
     */
    String EVENT_GOODS_ITEM_CLOSE = "MPMEventRecommendItemClose";
    /**
     * 商品卡片消息点击
     */
    String EVENT_GOODS_ITEM_CLICK = "MPMEventRecommendItemItemClick";
    /**
     * Parameter key for the goods card click event; the close event above declares no key of its
     * own.
     */
    String EVENT_PARAM_GOODS_ITEM_CLICK_VO = "MPMParamRecommendItemItemClickVO";
    /**
     * 引用消息--设置引用卡片
     */
    String EVENT_QUOTE = "MPMEventQuote";
    /**
     * Data key paired with the quote event.
     */
    String DATA_QUOTE = "MPMDataQuote";
    /**
     * 抽屉操作发送消息
     */
    String EVENT_DRAWER_ACTION_SEND_DATA = "MPMEventDrawerSendDataAction";
    /**
     * Parameter key for the drawer send-data event.
     */
    String EVENT_PARAM_DRAWER_SEND_DATA = "MPMParamDrawerSendData";
    /**
     * 抽屉操作跳转URL
     */
    String EVENT_DRAWER_URL_ACTION_CLICK = "MPMEventDrawerUrlActionClick";
    /**
     * Parameter key for the URL of the drawer URL-click event.
     */
    String EVENT_PARAM_DRAWER_ACTION_URL = "MPMParamDrawerActionUrl";

    /**
     * 切换背景事件
     */
    String EVENT_CHANGE_CHAT_BACKGROUND = "MPMEventChangeChatBackground";
    /**
     * Three keys are declared for the background change event: background image, background color
     * and foreground image.
     */
    String EVENT_PARAM_CHAT_BACKGROUND_IMAGE = "MPMParamChatBackgroundImage";
    String EVENT_PARAM_CHAT_BACKGROUND_COLOR = "MPMParamChatBackgroundColor";
    String EVENT_PARAM_CHAT_FOREGROUND_IMAGE = "MPMParamChatForegroundImage";
}
