// Stand-in for the mini-app engine's web socket callback (com.alibaba.ariver.websocket.core.RVWebSocketCallback): what a socket session tells its user (open, close, a text or binary message, an error).
package com.alibaba.ariver.websocket.core;

public interface RVWebSocketCallback {
    void onSocketOpen();

    void onSocketClose();

    void onSocketMessage(String message);

    void onSocketMessage(byte[] data);

    void onSocketError(int errorCode, String errorMessage);
}
