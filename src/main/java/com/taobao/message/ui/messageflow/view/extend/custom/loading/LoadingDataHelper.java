/*
 * Turns a MessageVO into a loading placeholder row. It puts an empty Loading in content, clears
 * the bubble, name, send-status and time-merge flags, and sets headType to 0.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.loading;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.data.MessageVO;

public class LoadingDataHelper {

    public static transient volatile IpChange $ipChange;

    @NonNull
    public static MessageVO convertLoadingMessage(Message message, MessageVO messageVO){
        // When the static hook is set, the call and its arguments are forwarded to it and its
        // result is returned in place of the body below.
        IpChange change = $ipChange;
        if (change != null) {
            return (MessageVO) change.ipc$dispatch("convertLoadingMessage.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{message, messageVO});
        }

        // The passed-in object is changed in place and returned as is; the Message argument is
        // never read.
        messageVO.content = new Loading();
        messageVO.needBubble = false;
        messageVO.needName = false;
        messageVO.needSendFailStatus = false;
        messageVO.needSendingStatus = false;
        messageVO.needMergeTimeInterval = false;
        messageVO.headType = 0;

        return messageVO;
    }
}
