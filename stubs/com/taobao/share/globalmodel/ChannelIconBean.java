// Stand-in for com.taobao.share.globalmodel.ChannelIconBean, a class that the first commit uses and holds in no file of its package, written from its callers: the icon data of one share channel, handed to a channel engine's buildChannelList (no member is read).
package com.taobao.share.globalmodel;

public class ChannelIconBean {
}
