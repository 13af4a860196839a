/*
 * Static switchboard between the engine and a pluggable signalling transport.
 * registerSignalChannelHandler stores the transmit handler and attaches a fresh ArtcSignalRxImpl
 * to it as its receiver. sendSignalData and cancelSendSignalData take their arguments as a JSON
 * object string, parse it into a string map and pass it to that handler.
 * unregisterSignalChannelHandler drops both handlers. The protocol string lives in a static field
 * but is set and read through instance methods.
 */
package com.taobao.artc.signal;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.artc.api.ArtcSignalChannelHandler;
import com.taobao.artc.api.ArtcSignalRxHander;
import com.taobao.artc.utils.ArtcLog;

import java.util.Map;

@Keep
public class ArtcSignalChannel {
    public static transient volatile IpChange $ipChange;

    private static String TAG = "ArtcSignalChannel";
    // 通道类型
    public static String signal_ALICOM = "mqtt";
    public static String signal_ACCS = "accs";
    public static String signal_LWP = "lwp";
    // 配置
    private static String mProtocol;

    private static ArtcSignalChannelHandler mSignalTxHandler; // 从Java层的通道发送消息
    private static ArtcSignalRxHander mSignalRxHandler; // Java层通道接收消息

    // 配置信令通道协议
    public void setProtocol(String protocol) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProtocol.(Ljava/lang/String;)V", new Object[]{this, protocol});
            return;
        }

        mProtocol = protocol;
    }

    public String getProtocol() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getProtocol.()Ljava/lang/String;", new Object[]{this});
        }

        return mProtocol;
    }

    public static void registerSignalChannelHandler(ArtcSignalChannelHandler channelHandler) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerSignalChannelHandler.(Lcom/taobao/artc/api/ArtcSignalChannelHandler;)V",
                    new Object[]{channelHandler});
            return;
        }

        mSignalTxHandler = channelHandler;
        // A receiver is created only when a transmit handler is given. Passing null clears the
        // transmit handler but leaves the previous mSignalRxHandler in place and only logs.
        if (mSignalTxHandler != null) {
            mSignalRxHandler = new ArtcSignalRxImpl();
            mSignalTxHandler.setRxHander(mSignalRxHandler);
        } else {
            ArtcLog.d(TAG, "mSignalRxHandler is null");
        }
    }

    public static void unregisterSignalChannelHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("unregisterSignalChannelHandler.()V", new Object[]{});
            return;
        }

        mSignalTxHandler = null;
        mSignalRxHandler = null;
    }

    public static String sendSignalData(byte[] data, String argsStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("sendSignalData.([BLjava/lang/String;)Ljava/lang/String;",
                    new Object[]{data, argsStr});
        }

        // The JSON is parsed before the handler check, so a malformed argsStr fails here even when
        // no handler is registered. For example, {"userId":"u1","serviceId":"s1"} becomes a
        // two-entry map that ArtcAccsChannel uses for routing.
        Map<String, String> map = JSON.parseObject(argsStr, new TypeReference<Map<String, String>>() {
        });
        // The field is read once into a local, so a concurrent unregister cannot null it between
        // the null check and the send.
        ArtcSignalChannelHandler txHandler = mSignalTxHandler;
        if (txHandler == null) {
            ArtcLog.e(TAG, "sendSignalData, signal channel handler is null");
            // A null return tells the caller that nothing was sent because no transmit handler is
            // registered.
            return null;
        }
        String dataId = txHandler.sendData(data, map);
        // Logged at error level on every send, including successful ones. Keys the map lacks print
        // as null.
        ArtcLog.e(TAG, "sendSignalData, channelId: " + map.get("channelId") +
                ", deviceId: " + map.get("deviceId") +
                ", sequenceId: " + map.get("sequenceId")  +
                ", commandId: " + map.get("commandId")  +
                ", userId: " + map.get("userId")  +
                ", dataId: " + dataId);

        return dataId;
    }

    public static boolean cancelSendSignalData(String dataId, String argsStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("cancelSendSignalData.(Ljava/lang/String;Ljava/lang/String;)Z",
                    new Object[]{dataId, argsStr})).booleanValue();
        }

        Map<String, String> map = JSON.parseObject(argsStr, new TypeReference<Map<String, String>>() {
        });

        // Returns false when no handler is registered, which the caller cannot tell apart from a
        // cancel the handler refused.
        if (mSignalTxHandler != null) {
            return mSignalTxHandler.cancelSend(dataId, map);
        }
        else {
            return false;
        }
    }
}
