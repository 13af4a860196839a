package com.taobao.message.ui.messageflow.view.extend.helper;

/**
 * Message View common util, such as event name define
 */
public class MessageViewConstant {

    /**
     * Message View click event name.
     */
    public static final String EVENT_BUBBLE_CLICK = "MPMMIEventBubbleClicked";

    /**
     * Message View long click event name.
     */
    public static final String EVENT_BUBBLE_LONG_CLICK = "MPMMIEventBubbleLongPress";

    /**
     * Message View double click event name.
     */
    public static final String EVENT_BUBBLE_DOUBLE_CLICK = "MPMMIEventBubbleDoubleClicked";

    /**
     * Message View Span callBack(click, long click)
     */
    public static final String EVENT_BUBBLE_SPAN_CLICK = "MPMMIEventBubbleSpanClicked";

    /**
     * Message View touch event name.
     */
    public static final String EVENT_BUBBLE_TOUCH = "MPMMIEventBubbleTouched";

    /**
     * Message click expand event name.
     */
    public static final String EVENT_CLICK_EXPAND = "message_click_expand";

    /**
     * 消息已被阅读
     */
    public static final String EVENT_MARK_MESSAGE_READ = "MPMMarkMessageRead";

    /**
     * 点击气泡参数:气泡vo
     */
    public static final String EVENT_PARAM_BUBBLE_VO = "MPMMLMessageVO";

    /**
     * 点击气泡参数:气泡在页面中的位置
     */
    public static final String EVENT_PARAM_BUBBLE_POSITION = "MPMMLMessagePosition";

    /**
     * 点击气泡参数:气泡view对象
     */
    public static final String EVENT_PARAM_BUBBLE_VIEW = "MPMMLSourceBubble";

    /**
     * Message text bubble, 点击气泡参数: 文本类型 - 可粘贴文本
     */
    public static final String EVENT_PARAM_TEXT = "MPMMLText";

    /**
     * Message text bubble, 点击气泡参数: 文本类型
     */
    public static final String EVENT_PARAM_TEXT_TYPE = "MPMMLTextType";

    /**
     * Message text bubble click phone number event type
     */
    public static final int SPAN_TEXT_PHONE_NUM = 0;

    /**
     * Message text bubble click Url event type
     */
    public static final int SPAN_TEXT_URL = 1;

    /**
     * Message text bubble click email event type
     */
    public static final int SPAN_TEXT_EMAIL = 2;

    /**
     * Message text bubble click system text url event type
     */
    public static final int SPAN_SYSTEM_TEXT_TEMPLATE = 3;

    /**
     * Message text bubble click system text url event type
     */
    public static final int SPAN_SYSTEM_TEXT_ACTIVE = 4;

    /**
     * Message Goods card event name, 商品卡片展示事件
     */
    public static final String EVENT_GOODS_FOCUS_CARD_EXPOSE = "MPMMIEventGoodsCardExposed";

    /**
     * Message Goods card event name, 商品卡片-- 按钮展示事件
     */
    public static final String EVENT_GOODS_FOCUS_CARD_BTN_EXPOSE = "MPMMIEventGoodsBtnExposed";

    /**
     * Message Goods card event name, 商品卡片-- 按钮点击事件
     */
    public static final String EVENT_GOODS_FOCUS_CARD_BTN_CLICK = "MPMMIEventGoodsBtnClicked";

    /**
     * Message Goods card event name, 商品卡片-- 发送按钮点击事件
     */
    public static final String EVENT_GOODS_FOCUS_CARD_SEND_BTN_CLICK = "MPMMIEventGoodsSendClicked";

    /**
     * 日志参数，当前点击的按钮
     */
    public static final String EVENT_PARAM_GOODS_FOCUS_CARD_BTN = "MPMMIGoodsBtn";
}
