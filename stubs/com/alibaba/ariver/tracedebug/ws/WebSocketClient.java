// Stand-in for the mini-app trace debugger's socket client (com.alibaba.ariver.tracedebug.ws.WebSocketClient): the channel to the IDE; no web socket engine is built here, so a connect fails and the listener hears the error.
package com.alibaba.ariver.tracedebug.ws;

import java.util.Map;

public class WebSocketClient {
    private final String id;
    private final WebSocketListener listener;
    private boolean connected;

    public WebSocketClient(String id, WebSocketListener listener) {
        this.id = id;
        this.listener = listener;
    }

    public void connect(String url, Map<String, String> headers) {
        connected = false;
        if (listener != null) {
            listener.onConnectError(id, -1, "no web socket engine: " + url);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** Sends a message to the IDE; false when the channel is not open. */
    public boolean send(String message) {
        return connected;
    }

    public void close() {
        boolean wasConnected = connected;
        connected = false;
        if (wasConnected && listener != null) {
            listener.onConnectClosed(id);
        }
    }
}
