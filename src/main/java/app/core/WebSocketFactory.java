/*
 * Creates a WebSocket session for a given address through the shared RVWebSocketManager instance,
 * unless $ipChange is set, in which case it dispatches there instead.
 */
package app.core;

import com.alibaba.ariver.websocket.core.RVWebSocketManager;
import com.alibaba.ariver.websocket.core.WebSocketSession;
import com.android.alibaba.ip.runtime.IpChange;

public class WebSocketFactory {
    public transient static volatile IpChange $ipChange;

    public static WebSocketSession createSession(String url) {
        return $ipChange != null ? (WebSocketSession) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/ariver/websocket/core/WebSocketSession;", new Object[]{url}) : RVWebSocketManager.getInstance().createSocketSession(url);
    }
}
