package com.taobao.message.groupchat.component.quoteinput;

import android.support.annotation.NonNull;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.messageflow.menuitem.AbsMessageMenuPlugin;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.ui.menuitem.MessageMenuItem;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.util.ConfigCenterManager;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * The group chat menu's "quote": a text message (type 101), unless quoting is switched off
 * ("disableQuote"); the click hands the message on as "MPMEventQuote", which the chat's
 * QuoteFeature puts in the input.
 */
public class TextQuoteMenuPlugin extends AbsMessageMenuPlugin {
    public static final String NAME = "component.message.menuitem.textquote";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isEnabled() {
        return "0".equals(ConfigCenterManager.getBusinessConfig("disableQuote", "0"));
    }

    @Override
    public boolean check(MessageVO messageVO) {
        return messageVO.msgType == 101;
    }

    @Override
    public boolean check(Message message) {
        return message.getMsgType() == 101;
    }

    @Override
    public MessageMenuItem onBind(Message message) {
        return menuItem(MessageMenuItem.MENU_QUOTE_MESSAGE, R.string.wx_msg_quote);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        MessageVO messageVO = clickedMessage(event, MessageMenuItem.MENU_QUOTE_MESSAGE);
        if (messageVO == null) {
            return super.handleEvent(event);
        }
        BubbleEvent<MessageVO> quote = new BubbleEvent<>("MPMEventQuote");
        quote.object = messageVO;
        dispatch(quote);
        return true;
    }
}
