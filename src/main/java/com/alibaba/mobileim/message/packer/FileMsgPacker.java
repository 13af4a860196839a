/*
 * Builds the MsgItem for a file-transfer message. It sets the byte subtype, hands the item to
 * FileTransferWxSdkProcesser.packP2PFileTransferMsg and returns that same object, to which
 * BaseMsgPacker.packMessage then adds extension data before serializing.
 */
package com.alibaba.mobileim.message.packer;

import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.utils.FileTransferWxSdkProcesser;
import com.android.alibaba.ip.runtime.IpChange;

public class FileMsgPacker extends BaseMsgPacker {
    public static transient volatile IpChange $ipChange;

    public FileMsgPacker() {
    }

    @Override // com.alibaba.mobileim.message.packer.BaseMsgPacker
    public MsgItem fillMessage(IMsg iMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MsgItem) ipChange.ipc$dispatch("fillMessage.(Lcom/alibaba/mobileim/message/base/IMsg;)Lcom/alibaba/mobileim/channel/itf/mimsc/MsgItem;", new Object[]{this, iMsg});
        }
        MsgItem msgItem = new MsgItem();
        msgItem.setSubType((byte) iMsg.getSubType());
        // The subtype is set before this call, so the processor receives the item with it already
        // in place.
        FileTransferWxSdkProcesser.packP2PFileTransferMsg(iMsg, msgItem);
        return msgItem;
    }
}
