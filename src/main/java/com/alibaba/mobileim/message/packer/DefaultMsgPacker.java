/*
 * Packs a message whose payload is its text content: the subtype is narrowed to a byte, and the
 * content is encoded with the platform default charset.
 */
package com.alibaba.mobileim.message.packer;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.message.base.IMsg;
import com.android.alibaba.ip.runtime.IpChange;

public class DefaultMsgPacker extends BaseMsgPacker {
    public static transient volatile IpChange $ipChange;

    public DefaultMsgPacker() {
    }

    @Override // com.alibaba.mobileim.message.packer.BaseMsgPacker
    public MsgItem fillMessage(IMsg iMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MsgItem) ipChange.ipc$dispatch("fillMessage.(Lcom/alibaba/mobileim/message/base/IMsg;)Lcom/alibaba/mobileim/channel/itf/mimsc/MsgItem;", new Object[]{this, iMsg});
        }
        MsgItem msgItem = new MsgItem();
        msgItem.setSubType((byte) iMsg.getSubType());
        String content = iMsg.getContent();
        if (!TextUtils.isEmpty(content)) {
            msgItem.setData(content.getBytes());
        } else {
            // Null or empty content yields a zero-length payload rather than an exception, unlike
            // the audio and image packers.
            msgItem.setData(new byte[0]);
        }
        return msgItem;
    }
}
