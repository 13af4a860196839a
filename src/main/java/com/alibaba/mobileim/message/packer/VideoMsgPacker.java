/*
 * Builds the MsgItem for a short-video message. It sets the byte subtype, hands the item to
 * ShortVideoProtocalProcesser.packP2PShortVideoMessage and returns that same object for
 * BaseMsgPacker.packMessage to serialize.
 */
package com.alibaba.mobileim.message.packer;

import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.utils.ShortVideoProtocalProcesser;
import com.android.alibaba.ip.runtime.IpChange;

public class VideoMsgPacker extends BaseMsgPacker {
    public static transient volatile IpChange $ipChange;

    public VideoMsgPacker() {
    }

    @Override // com.alibaba.mobileim.message.packer.BaseMsgPacker
    public MsgItem fillMessage(IMsg iMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MsgItem) ipChange.ipc$dispatch("fillMessage.(Lcom/alibaba/mobileim/message/base/IMsg;)Lcom/alibaba/mobileim/channel/itf/mimsc/MsgItem;", new Object[]{this, iMsg});
        }
        MsgItem msgItem = new MsgItem();
        msgItem.setSubType((byte) iMsg.getSubType());
        // Called after the subtype is set, so the processor receives the item with it already in
        // place.
        ShortVideoProtocalProcesser.packP2PShortVideoMessage(iMsg, msgItem);
        return msgItem;
    }
}
