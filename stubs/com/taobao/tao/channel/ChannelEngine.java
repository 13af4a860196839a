// Stand-in for the share SDK's channel engine (com.taobao.tao.channel.ChannelEngine): the channel list UI is not rebuilt.
package com.taobao.tao.channel;

import app.media.IShareChannelEngine;

public class ChannelEngine implements IShareChannelEngine {
}
