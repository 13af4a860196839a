// Stand-in for com.taobao.message.groupchat.interactive.message.InterLikeMessageConvert, a class that the first commit uses and holds in no file of its package, written from its callers: A group chat's like message (type 56001): its view shows the like body's content (the likers, the liked message's image and type), as LikeAndCommMsgHelper builds it.
package com.taobao.message.groupchat.interactive.message;

import com.alibaba.fastjson.JSON;
import com.taobao.message.chat.component.messageflow.convert.ConvertContext;
import com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter;
import com.taobao.message.datasdk.ext.model.like.Content;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * A group chat's like message (type 56001): its view shows the like body's content (the likers,
 * the liked message's image and type), as LikeAndCommMsgHelper builds it.
 */
public class InterLikeMessageConvert implements ITypeMessageConverter {

    @Override
    public boolean convert(Message message, ConvertContext convertContext, MessageVO messageVO) {
        if (message == null || message.getOriginalData() == null || messageVO == null) {
            return false;
        }
        Object content = message.getOriginalData().get("content");
        if (content == null) {
            return false;
        }
        messageVO.content = JSON.parseObject(JSON.toJSONString(content), Content.class);
        return messageVO.content != null;
    }

    @Override
    public boolean isSupport(int type) {
        return type == 56001;
    }
}
