// Stand-in for com.taobao.message.groupchat.interactive.message.GroupInterAdvMessageConverter, a class that the first commit uses and holds in no file of its package, written from its callers: The like tip of a group chat's likeable messages (picture 102, video 105, shared goods 111): the view shows the first-like tip when the like preload marked the message for it.
package com.taobao.message.groupchat.interactive.message;

import com.taobao.message.chat.component.messageflow.convert.ConvertContext;
import com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * The like tip of a group chat's likeable messages (picture 102, video 105, shared goods 111):
 * the view shows the first-like tip when the like preload marked the message for it.
 */
public class GroupInterAdvMessageConverter implements ITypeMessageConverter {

    @Override
    public boolean convert(Message message, ConvertContext convertContext, MessageVO messageVO) {
        if (message == null || messageVO == null || message.getExt() == null) {
            return false;
        }
        messageVO.ifShowLikeTips = ValueUtil.getBoolean(message.getExt(), "KEY_SHOW_FIRST_LIKE_TIPS", false);
        return true;
    }

    @Override
    public boolean isSupport(int type) {
        return type == 102 || type == 105 || type == 111;
    }
}
