/*
 * Converts message models in both directions: a list of Message into MessageVO objects, and a
 * single MessageVO back into a Message.
 */
package com.taobao.message.ui.messageflow;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.data.MessageVO;

import java.util.List;

public interface IMessageVOConverter {
    public List<MessageVO> convert(List<Message> list);
    public Message convert(MessageVO message);
}
