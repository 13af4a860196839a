/*
 * Builds the single MsgItem for an audio message, used by BaseMsgPacker.packMessage. It copies the
 * subtype, play time and file size, and stores the content, an audio URL run through
 * HttpUtil.checkHttpUrl, as the data bytes.
 */
package com.alibaba.mobileim.message.packer;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.message.base.IAudioMsg;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.wxlib.utils.HttpUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class AudioMsgPacker extends BaseMsgPacker {
    public static transient volatile IpChange $ipChange;

    public AudioMsgPacker() {
    }

    @Override // com.alibaba.mobileim.message.packer.BaseMsgPacker
    public MsgItem fillMessage(IMsg iMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MsgItem) ipChange.ipc$dispatch("fillMessage.(Lcom/alibaba/mobileim/message/base/IMsg;)Lcom/alibaba/mobileim/channel/itf/mimsc/MsgItem;", new Object[]{this, iMsg});
        }
        MsgItem msgItem = new MsgItem();
        // The subtype is narrowed to a byte, so values outside -128..127 wrap; 300 becomes 44.
        msgItem.setSubType((byte) iMsg.getSubType());
        String content = iMsg.getContent();
        if (!TextUtils.isEmpty(content)) {
            // The message must also implement IAudioMsg, or this cast throws ClassCastException.
            IAudioMsg iAudioMsg = (IAudioMsg) iMsg;
            msgItem.setPlayTime(iAudioMsg.getDuration());
            msgItem.setFileSize(iAudioMsg.getFileSize());
            msgItem.setData(HttpUtil.checkHttpUrl(content).getBytes());
            return msgItem;
        }
        // Null or empty content is rejected with IllegalArgumentException, which packMessage does
        // not catch.
        throw new IllegalArgumentException("\u8bed\u97f3\u6d88\u606f\u5e94\u8be5\u5305\u542b\u8bed\u97f3\u7684url:IMsg#getContent()");
    }
}
