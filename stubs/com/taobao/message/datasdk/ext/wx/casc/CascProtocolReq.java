// The data SDK's casc request (com.taobao.message.datasdk.ext.wx.casc.CascProtocolReq): app, site, data, receiver and channel, as its callers build and read it
package com.taobao.message.datasdk.ext.wx.casc;

/**
 * One site-app request: the app and site it goes to, its data, its receiver and the channel
 * that carries it.
 */
public class CascProtocolReq {

    public enum ChannelType {
        SAAS
    }

    private final String appId;
    private final String site;
    private final String data;
    private final String receiver;
    private final ChannelType channelType;

    public CascProtocolReq(String appId, String site, String data, String receiver, ChannelType channelType) {
        this.appId = appId;
        this.site = site;
        this.data = data;
        this.receiver = receiver;
        this.channelType = channelType;
    }

    public String getAppId() {
        return appId;
    }

    public String getSite() {
        return site;
    }

    public String getData() {
        return data;
    }

    public String getReceiver() {
        return receiver;
    }

    public ChannelType getChannelType() {
        return channelType;
    }
}
