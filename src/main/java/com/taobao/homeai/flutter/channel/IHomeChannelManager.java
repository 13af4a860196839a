/*
 * Lazily created singleton that caches one IHomeMethodChannel per channel name. The first request
 * for a name builds the channel, and later requests with that name share the same instance.
 */
package com.taobao.homeai.flutter.channel;

import android.support.annotation.Keep;

import java.util.HashMap;

@Keep
public class IHomeChannelManager {

    private static IHomeChannelManager mChannelManager;

    private HashMap<String, IHomeMethodChannel> channelMap = new HashMap<>();

    private IHomeChannelManager() {
    }

    public static IHomeChannelManager getInstance() {
        if (mChannelManager == null) {
            mChannelManager = new IHomeChannelManager();
        }
        return mChannelManager;
    }

    public IHomeMethodChannel getChannel(String channelName) {
        if (channelMap.containsKey(channelName)) {
            return channelMap.get(channelName);
        } else {
            IHomeMethodChannel methodChannel = new IHomeMethodChannel(channelName);
            // Entries stay cached for the manager's lifetime, because nothing removes them.
            channelMap.put(channelName, methodChannel);
            return methodChannel;
        }
    }
}
