/*
 * Returns the menu items for a MessageVO, takes listeners of type T for the time and forward
 * items, and handles a long-click on an item inside a BaseLayer.
 */
package com.taobao.message.ui.menuitem;

import com.taobao.message.container.common.layer.BaseLayer;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;

/**
 * 长按消息会弹出的菜单列表服务
 */
public interface IMessageMenuItemService<T> {
    List<MessageMenuItem> getMenuList(MessageVO message);

    void setMessageTimeMenuItemListener(T listener);

    void setMessageForwardMenuItemListener(T listener);

    void onMenuItemLongClick(MessageMenuItem messageMenuItem, MessageVO message, BaseLayer layer);
}
