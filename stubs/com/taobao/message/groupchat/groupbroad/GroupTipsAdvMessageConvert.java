// Stand-in for com.taobao.message.groupchat.groupbroad.GroupTipsAdvMessageConvert, a class that the first commit uses and holds in no file of its package, written from its callers: A group broadcast's VIP message (ext vipMsgType "1"): answers whether the broadcast preload marked it to show its tip (ext isBroadCastTipsShow "1").
package com.taobao.message.groupchat.groupbroad;

import com.taobao.message.chat.component.messageflow.convert.ConvertContext;
import com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

/**
 * A group broadcast's VIP message (ext vipMsgType "1"): answers whether the broadcast preload
 * marked it to show its tip (ext isBroadCastTipsShow "1"). Any message type may be one.
 */
public class GroupTipsAdvMessageConvert implements ITypeMessageConverter {

    @Override
    public boolean convert(Message message, ConvertContext convertContext, MessageVO messageVO) {
        if (message == null || message.getExt() == null) {
            return false;
        }
        return "1".equalsIgnoreCase(ValueUtil.getString(message.getExt(), "vipMsgType"))
                && "1".equals(ValueUtil.getString(message.getExt(), "isBroadCastTipsShow"));
    }

    @Override
    public boolean isSupport(int type) {
        return true;
    }
}
