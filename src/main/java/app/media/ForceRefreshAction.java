/*
 * Forces a network-only reload, used when refreshing after an error. The "Force" strategy is
 * recorded first.
 */
package app.media;

import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.liquid_ext.feeds.FeedView;

import java.util.HashMap;

public class ForceRefreshAction extends RefreshActionBase {


    //强制从网络刷新，用于错误刷新
    public <T> void refresh(T self, FeedView resultKey, HashMap<String, String> context) {
        TrackingParams.addStrategy(context, "Force");
        // A caller that is not a LiquidFeedView still gets the tracking entry, but no reload
        // happens.
        if(self instanceof LiquidFeedView) {
            ((LiquidFeedView) self).reloadData(context, NetStrategy.NET_ONLY);
        }
    }
}
