// Stand-in for the ARTC SDK's signalling receiver (com.taobao.artc.api.ArtcSignalRxHander): what a signalling channel calls when data arrives, the channel connects or drops, or a send fails or is answered.
package com.taobao.artc.api;

import java.util.Map;

public abstract class ArtcSignalRxHander {
    public abstract void onData(String dataId, byte[] data, Map<String, String> args);

    public abstract void onConnected(Map<String, String> args);

    public abstract void onDisconnected(Map<String, String> args);

    public abstract void onSendError(String dataId, int errorCode, Map<String, String> args);

    public abstract void onResponse(String dataId, int errorCode, Map<String, String> args);
}
