/*
 * Supplies WebSocket details by looking the address up over HTTP when the start parameters carry
 * no channelId.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class DefaultWebSocketInfoFetcher implements InfoFetcher {
    public transient static volatile IpChange $ipChange;

    public DefaultWebSocketInfoFetcher() {
    }

    /**
     * Blocks the calling thread for up to about three seconds and wraps an empty or null address
     * as is.
     */
    @Override
    public WebSocketInfo fetch() {
        if ($ipChange != null) {
            return (WebSocketInfo) $ipChange.ipc$dispatch("a.()Ltb/yk;", new Object[]{this});
        } else {
            String url = ConnectHelper.fetchWebSocketUrl();
            return new WebSocketInfo(url);
        }
    }
}
