/*
 * Builds the MsgItem for a location message, storing longitude, latitude and content as one
 * comma-separated string in the data bytes.
 */
package com.alibaba.mobileim.message.packer;

import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.message.base.IGeoMsg;
import com.alibaba.mobileim.message.base.IMsg;
import com.android.alibaba.ip.runtime.IpChange;

public class GeoMsgPacker extends BaseMsgPacker {
    public static transient volatile IpChange $ipChange;

    public GeoMsgPacker() {
    }

    @Override // com.alibaba.mobileim.message.packer.BaseMsgPacker
    public MsgItem fillMessage(IMsg iMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MsgItem) ipChange.ipc$dispatch("fillMessage.(Lcom/alibaba/mobileim/message/base/IMsg;)Lcom/alibaba/mobileim/channel/itf/mimsc/MsgItem;", new Object[]{this, iMsg});
        }
        MsgItem msgItem = new MsgItem();
        msgItem.setSubType((byte) iMsg.getSubType());
        iMsg.getContent();
        // The message must implement IGeoMsg, or this cast throws ClassCastException.
        IGeoMsg iGeoMsg = (IGeoMsg) iMsg;
        // data format: "longitude,latitude,content"
        StringBuilder longitudeBuilder = new StringBuilder().append(iGeoMsg.getLongitude());
        StringBuilder latitudeBuilder = new StringBuilder().append(iGeoMsg.getLatitude());
        // For longitude 120.1, latitude 30.2 and content "Gate" the data is "120.1,30.2,Gate".
        // Commas in the content are not escaped, and a null content is appended as "null".
        msgItem.setData(longitudeBuilder.append(",").append(latitudeBuilder.append(",").append(iGeoMsg.getContent()).toString()).toString().getBytes());
        return msgItem;
    }
}
