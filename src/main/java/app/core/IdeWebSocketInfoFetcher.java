/*
 * Builds a secure WebSocket address from a channelId read once at construction, with no network
 * call.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.android.alibaba.ip.runtime.IpChange;

public class IdeWebSocketInfoFetcher implements InfoFetcher {
    public transient static volatile IpChange $ipChange;
    private String channelId;

    public IdeWebSocketInfoFetcher(Bundle startParams) {
        this.channelId = BundleUtils.getString(startParams, "channelId");
    }

    @Override
    public WebSocketInfo fetch() {
        if ($ipChange != null) {
            return (WebSocketInfo) $ipChange.ipc$dispatch("a.()Ltb/yk;", new Object[]{this});
        } else if (TextUtils.isEmpty(this.channelId)) {
            RVLogger.e("RVTools:IDEWebSocketInfoFetcher", "empty channelId");
            return new WebSocketInfo("");
        } else {
            // The channelId is inserted unescaped as the last path segment after discover.
            String url = String.format("wss://%s/discover/%s", "ide-gateway.example", this.channelId);
            return new WebSocketInfo(url);
        }
    }
}
