// Stand-in for the mini-app trace debugger's socket listener (com.alibaba.ariver.tracedebug.ws.WebSocketListener): told when the channel to the IDE connects, closes or fails, and of each message from it.
package com.alibaba.ariver.tracedebug.ws;

public interface WebSocketListener {
    void onChannelConnected(String message);

    void onConnectClosed(String id);

    void onConnectError(String id, int error, String errorMessage);

    void onBytesMessage(byte[] bytes);

    void onMessage(String message);
}
