package com.taobao.message.chat.component.messageflow.menuitem;

import com.taobao.message.chat.api.component.messageflow.BaseMenuPluginContract;
import com.taobao.message.container.common.component.AbsComponent;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * A plug-in of a message's long-press menu (a component named "component.message.menuitem.*"):
 * it says whether it applies to a message, gives the menu item for it, and handles the item's
 * click event ("event.message.msgflow.menuitem.click") in handleEvent.
 */
public abstract class AbsMessageMenuPlugin extends AbsComponent<BaseMenuPluginContract.BaseMenuPluginProps> {

    /** Whether the plug-in is switched on at all. */
    public abstract boolean isEnabled();

    /** Whether the plug-in applies to the message as the flow shows it. */
    public abstract boolean check(MessageVO messageVO);

    /** Whether the plug-in applies to the message itself. */
    public abstract boolean check(Message message);

    /** The menu item for the message, or null for none. */
    public abstract MessageMenuItem onBind(Message message);
}
