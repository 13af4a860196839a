/*
 * Message-flow converter that claims type 107 messages and fills their MessageVO with parsed File
 * content through FileDataHelper.
 */
package com.taobao.message.filetransfer.message;

import com.taobao.message.chat.component.messageflow.convert.ConvertContext;
import com.taobao.message.chat.component.messageflow.convert.ITypeMessageConverter;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public class FileMessageConvert implements ITypeMessageConverter {
    @Override
    public boolean convert(Message message, ConvertContext convertContext, MessageVO messageVO) {
        // The passed MessageVO is filled in place; reassigning the parameter does not change the
        // caller's reference, so it is the mutation that takes effect.
        messageVO = FileDataHelper.convertFileMessage(message, messageVO);
        return true;
    }

    @Override
    public boolean isSupport(int type) {
        // 107: 文件消息类型
        return type == 107;
    }
}
