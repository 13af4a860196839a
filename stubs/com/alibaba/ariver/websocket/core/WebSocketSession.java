// Stand-in for the mini-app engine's web socket session (com.alibaba.ariver.websocket.core.WebSocketSession): the engine's socket client is not rebuilt, so a session never opens: its connect reports the error to the callback, and it sends nothing.
package com.alibaba.ariver.websocket.core;

import java.util.Map;

public class WebSocketSession {
    private final String url;

    public WebSocketSession(String url) {
        this.url = url;
    }

    public void startSocketConnect(String accessKey, String sessionId, Map<String, String> headers, RVWebSocketCallback callback) {
        if (callback != null) {
            callback.onSocketError(-1, "no web socket engine for " + url);
        }
    }

    public boolean isOpen(String sessionId) {
        return false;
    }

    public void sendMessage(String sessionId, String message) {
    }

    public void closeSocketConnect(String sessionId) {
    }
}
