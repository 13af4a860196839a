/*
 * Chooses how WebSocket details are obtained from the start parameters. A non-empty channelId
 * selects the fetcher built from that id; otherwise the HTTP lookup fetcher is used.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.android.alibaba.ip.runtime.IpChange;

public class FetcherFactory {
    public transient static volatile IpChange $ipChange;

    public static InfoFetcher create(Bundle startParams) {
        if ($ipChange != null) {
            return (InfoFetcher) $ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)Ltb/yn;", new Object[]{startParams});
        } else {
            // For example, a Bundle with channelId "abc" gives IdeWebSocketInfoFetcher, while a
            // missing or empty value gives DefaultWebSocketInfoFetcher.
            return hasChannelId(startParams) ? new IdeWebSocketInfoFetcher(startParams) : new DefaultWebSocketInfoFetcher();
        }
    }

    private static boolean hasChannelId(Bundle startParams) {
        // TextUtils.isEmpty treats both null and "" as empty.
        return $ipChange != null ? ((Boolean) $ipChange.ipc$dispatch("b.(Landroid/os/Bundle;)Z", new Object[]{startParams})).booleanValue() : !TextUtils.isEmpty(getChannelId(startParams));
    }

    private static String getChannelId(Bundle startParams) {
        return $ipChange != null ? (String) $ipChange.ipc$dispatch("c.(Landroid/os/Bundle;)Ljava/lang/String;", new Object[]{startParams}) : BundleUtils.getString(startParams, "channelId");
    }
}
