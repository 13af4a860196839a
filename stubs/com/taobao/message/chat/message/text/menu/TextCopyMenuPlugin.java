// Stand-in for com.taobao.message.chat.message.text.menu.TextCopyMenuPlugin, a class that the first commit uses and holds in no file of its package, written from its callers: The menu's "copy": a text message (type 101); the click puts its text on the clipboard.
package com.taobao.message.chat.message.text.menu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.datasdk.facade.message.newmsgbody.TextMsgBody;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * The menu's "copy": a text message (type 101); the click puts its text on the clipboard.
 */
public class TextCopyMenuPlugin extends AbsMessageMenuPlugin {
    public static final String NAME = "component.message.menuitem.textcopy";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean check(Message message) {
        return message.getMsgType() == 101;
    }

    @Override
    public MessageMenuItem onBind(Message message) {
        return menuItem(MessageMenuItem.MENU_COPY, R.string.mp_chat_copy);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        MessageVO messageVO = clickedMessage(event, MessageMenuItem.MENU_COPY);
        if (messageVO == null) {
            return super.handleEvent(event);
        }
        String text = new TextMsgBody(message(messageVO).getOriginalData()).getText();
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager clipboard = (ClipboardManager) Env.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(Env.getApplication().getString(R.string.mp_chat_copy), text));
            }
            ChatTBSUtil.ctrlClick("Message_Copy");
        }
        return true;
    }
}
