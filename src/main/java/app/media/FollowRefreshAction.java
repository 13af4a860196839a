/*
 * Refreshes the follow feed from the network only, after recording the "Refresh" strategy in the
 * context and sending it to tracking.
 */
package app.media;

import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.homepage.fragment.maintab.follow.FollowFeedFragment;
import com.taobao.homeai.liquid_ext.feeds.FeedView;

import java.util.HashMap;

public class FollowRefreshAction extends RefreshActionBase {


    public <T> void refresh(T self, FeedView resultKey, HashMap<String, String> context) {
        TrackingParams.addStrategy(context, "Refresh");
        // A follow-feed fragment reloads its own data. Any other caller falls back to asking the
        // feed view for its next page.
        if (self instanceof FollowFeedFragment) {
            ((FollowFeedFragment) self).loadData(context, NetStrategy.NET_ONLY);
        } else {
            resultKey.requestNextPage(context, NetStrategy.NET_ONLY);
        }
    }
}
