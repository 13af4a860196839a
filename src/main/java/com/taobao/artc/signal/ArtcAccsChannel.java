/*
 * Adapts the signal-channel handler API to ArtcAccsHandler's static methods. Sending pulls userId
 * and serviceId out of the argument map, cancelling forwards only the data id, and the receive
 * handler is passed straight through to ArtcAccsHandler.
 */
package com.taobao.artc.signal;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.artc.accs.ArtcAccsHandler;
import com.taobao.artc.api.ArtcSignalChannelHandler;
import com.taobao.artc.api.ArtcSignalRxHander;

import java.util.Map;

public class ArtcAccsChannel extends ArtcSignalChannelHandler {
    public static transient volatile IpChange $ipChange;

    public ArtcSignalRxHander rxHanler = null;

    @Override
    public String sendData(byte[] data, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("sendData.([BLjava/util/Map;)Ljava/lang/String;", new Object[]{this, data, map});
        }

        // Both keys are read without a check, so a missing entry becomes a null argument to
        // ArtcAccsHandler.sendData, and a null map throws NullPointerException.
        String userId = map.get("userId");
        String serviceId = map.get("serviceId");

        return ArtcAccsHandler.sendData(userId, serviceId, data);
    }

    @Override
    public boolean cancelSend(String dataId, Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("cancelSend.(Ljava/lang/String;Ljava/util/Map;)Z", new Object[]{this, dataId, args})).booleanValue();
        }

        ArtcAccsHandler.cancelSend(dataId);

        // Returns false whatever ArtcAccsHandler.cancelSend did, so
        // ArtcSignalChannel.cancelSendSignalData always reports false for this channel.
        return false;
    }


    @Override
    public void setRxHander(ArtcSignalRxHander rxHander) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRxHander.(Lcom/taobao/artc/api/ArtcSignalRxHander;)V", new Object[]{this, rxHander});
            return;
        }

        ArtcAccsHandler.setRxHander(rxHander);
    }

    /**
     * Has no cases to match: it hashes the name only to report it, and it always throws
     * InstantReloadException naming the method, its hash and this class.
     */
    public static Object ipc$super(ArtcAccsChannel channel, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/artc/signal/ArtcAccsChannel"));
    }
}
