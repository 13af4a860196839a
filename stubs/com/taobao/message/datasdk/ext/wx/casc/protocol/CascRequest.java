// The data SDK's casc wire request (com.taobao.message.datasdk.ext.wx.casc.protocol.CascRequest): the fields NewCascRequestManager sets
package com.taobao.message.datasdk.ext.wx.casc.protocol;

import com.taobao.message.datasdk.ext.wx.casc.CascProtocolReq;

/**
 * The request as the casc service sends it.
 */
public class CascRequest {

    private String reqData;
    private String appId;
    private String site;
    private String receiver;
    private CascProtocolReq.ChannelType channelType;

    public void setReqData(String reqData) {
        this.reqData = reqData;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setChannelType(CascProtocolReq.ChannelType channelType) {
        this.channelType = channelType;
    }
}
