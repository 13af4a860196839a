// Stand-in for com.taobao.message.chat.component.messageflow.menuitem.time.TimeMenuPlugin, a class that the first commit uses and holds in no file of its package, written from its callers: The menu's "show time"/"hide time": the page's message flow shows or hides the messages' times.
package com.taobao.message.chat.component.messageflow.menuitem.time;

import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * The menu's "show time"/"hide time": the page's message flow shows or hides the messages' times.
 */
public class TimeMenuPlugin extends AbsMessageMenuPlugin {
    public static final String NAME = "component.message.menuitem.time";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isEnabled() {
        return messageFlow() != null;
    }

    @Override
    public MessageMenuItem onBind(Message message) {
        return messageFlow().getShowTimeFlag()
                ? menuItem(MessageMenuItem.MENU_HIDE_MESSAGE_TIME, R.string.mp_chat_hide_time)
                : menuItem(MessageMenuItem.MENU_SHOW_MESSAGE_TIME, R.string.mp_chat_show_time);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (clickedMessage(event, MessageMenuItem.MENU_SHOW_MESSAGE_TIME) != null) {
            messageFlow().showMessageTime();
            ChatTBSUtil.ctrlClick("Message_ViewTime");
            return true;
        }
        if (clickedMessage(event, MessageMenuItem.MENU_HIDE_MESSAGE_TIME) != null) {
            messageFlow().hideMessageTime();
            return true;
        }
        return super.handleEvent(event);
    }
}
