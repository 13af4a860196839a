package com.taobao.message.chat.component.messageflow.menuitem;

import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * A plug-in of a message's long-press menu, as the menu feature asks it: whether it is on, whether
 * it applies to a message, and the item it gives for it.
 */
public interface IMessageMenuPlugin {
    boolean isEnabled();

    boolean check(MessageVO messageVO);

    boolean check(Message message);

    MessageMenuItem onBind(Message message);
}
