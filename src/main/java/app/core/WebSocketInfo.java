/*
 * Immutable holder for a WebSocket address, which may be empty or null depending on which fetcher
 * produced it.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class WebSocketInfo {
    public transient static volatile IpChange $ipChange;
    private final String url;

    public WebSocketInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return (String) ($ipChange != null ? $ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : this.url);
    }
}
