// Stand-in for com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter, an interface that the first commit uses and holds in no file of its package, written from its callers: Fills a message's view object for the message types it supports; answers whether it did.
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
