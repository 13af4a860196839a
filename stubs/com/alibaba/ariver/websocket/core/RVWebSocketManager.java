// Stand-in for the mini-app engine's web socket manager (com.alibaba.ariver.websocket.core.RVWebSocketManager): makes a session for a url (a stand-in that never opens).
package com.alibaba.ariver.websocket.core;

public class RVWebSocketManager {
    private static final RVWebSocketManager INSTANCE = new RVWebSocketManager();

    public static RVWebSocketManager getInstance() {
        return INSTANCE;
    }

    public WebSocketSession createSocketSession(String url) {
        return new WebSocketSession(url);
    }
}
