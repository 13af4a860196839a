// Stand-in for the share SDK's channel record (com.taobao.share.core.services.ShareChannelService): the channel the last share went to.
package com.taobao.share.core.services;

public class ShareChannelService {
    private static String channel;

    public static void setChannel(String name) {
        channel = name;
    }
}
