/*
 * Callback that receives the connection and the raw text of a received message.
 */
package app.core;

public interface MessageListener {
    void onMessage(WebSocketConnection webSocketConnection, String message);

    boolean isEnabled();
}
