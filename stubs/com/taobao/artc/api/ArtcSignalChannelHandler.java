// Stand-in for the ARTC SDK's signalling channel (com.taobao.artc.api.ArtcSignalChannelHandler): the Java-side transport that the call engine sends its signals through; a channel sends, cancels and hands received data to its receiver.
package com.taobao.artc.api;

import java.util.Map;

public abstract class ArtcSignalChannelHandler {
    public abstract String sendData(byte[] data, Map<String, String> args);

    public abstract boolean cancelSend(String dataId, Map<String, String> args);

    public abstract void setRxHander(ArtcSignalRxHander rxHander);
}
