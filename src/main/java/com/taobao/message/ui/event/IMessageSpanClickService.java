/*
 * Declares the contract for short-press text spans: building a menu list for a span's text and
 * type, then handling the chosen item.
 */
package com.taobao.message.ui.event;

import com.taobao.message.ui.menuitem.MessageMenuItem;

import java.util.List;

/**
 * 消息短按文本功能服务
 */
public interface IMessageSpanClickService {

    /**
     * 获取span标识的菜单
     *
     * @param spanText
     * @param spanType
     */
    public List<MessageMenuItem> getSpanMenuList(String spanText, int spanType);

    public void onMenuItemSpanClick(final MessageMenuItem menuItem, final String spanText);
}
