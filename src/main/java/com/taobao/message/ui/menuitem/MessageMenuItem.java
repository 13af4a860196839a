package com.taobao.message.ui.menuitem;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 消息长按菜单
 */
public class MessageMenuItem {
    public static transient volatile IpChange $ipChange;
    public static final int MENU_COPY = 0;
    public static final int MENU_ADD_EXEPRESSION = 1;
    public static final int MENU_WITHDRAW = 2;
    public static final int MENU_RESEND = 3;
    public static final int MENU_SHOW_MESSAGE_TIME = 4;
    public static final int MENU_HIDE_MESSAGE_TIME = 5;
    public static final int MENU_DELETE_MESSAGE = 6;
    public static final int MENU_FORWARD_MESSAGE = 7;//转发
    public static final int MENU_QUOTE_MESSAGE = 8;//引用
    /**
     * 12 sits past the span ids 9 to 11, so it clashes with none of them.
     */
    public static final int MENU_NO_REMIND_AGAIN_MESSAGE_MESSAGE = 12;//不在提醒
    /** A voice message's recognized text shown under it (the menu plug-in "audioturntext"). */
    public static final int MENU_AUDIO_TURN_TEXT = 13;
    /** Report a received message's sender (the menu plug-in "report"). */
    public static final int MENU_REPORT = 14;

    /**
     * Span ids 7 and 8 equal MENU_FORWARD_MESSAGE and MENU_QUOTE_MESSAGE, so itemId alone cannot
     * tell these two sets apart.
     */
    public static final int MENU_SPAN_COPY = 7;//复制: 长按文本消息中的复制文本
    public static final int MENU_SPAN_DIAL = 8;//拨打电话: 拨打消息中的电话
    public static final int MENU_SPAN_SAVE_PHONE = 9;//保存手机号: 保存消息中的手机号码
    public static final int MENU_SPAN_SEND_MAIL = 10;//发送邮箱:发送消息中的邮箱
    public static final int MENU_SPAN_SEND_SMS = 11;//发送短信:发送消息中的短信


    public String itemName;
    public int itemId;
}
