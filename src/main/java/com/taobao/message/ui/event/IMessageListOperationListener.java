package com.taobao.message.ui.event;

import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;

/**
 * @Description 消息操作监听器
 */
public interface IMessageListOperationListener {

    /**
     * 定制点击长按消息的菜单
     * @param messageVO
     * @param menuItemList
     */
    public List<MessageMenuItem> getCustomMessageLongClickMenu(final MessageVO messageVO, List<MessageMenuItem> menuItemList);


    /**
     * 定制点击长按消息菜单后的触发逻辑
     * @param menuItem
     * @param messageVO
     */
    public boolean doCustomMessageLongClickMenu(final MessageMenuItem menuItem,final MessageVO messageVO);
}
