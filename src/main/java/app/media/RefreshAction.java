/*
 * Default pull-down refresh: it tags the "Refresh" scene, then runs the follow-feed refresh with
 * the same context.
 */
package app.media;

import com.taobao.homeai.liquid_ext.feeds.FeedView;

import java.util.HashMap;

/**
 * 默认下拉行为
 */
public class RefreshAction extends RefreshBase {


    public <T> String refresh(T self, FeedView resultKey, HashMap<String, String> context) {

        TrackingParams.addSceneName(context, "Refresh");
        new FollowRefreshAction().refresh(self, resultKey, context);
        return "Refresh";
    }
}
