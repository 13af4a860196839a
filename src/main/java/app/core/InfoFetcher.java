/*
 * Common contract for anything that produces WebSocket connection details.
 */
package app.core;

public interface InfoFetcher {
    WebSocketInfo fetch();
}
