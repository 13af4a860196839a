package com.taobao.message.chat.component.messageflow.convert;

import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * Fills a message's view object for the message types it supports; answers whether it did.
 */
public interface ITypeMessageConverter {

    boolean convert(Message message, ConvertContext convertContext, MessageVO messageVO);

    boolean isSupport(int type);
}
