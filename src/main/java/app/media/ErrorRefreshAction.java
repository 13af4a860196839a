/*
 * Handles a refresh after an error: it tags the context with the "ErrorRefresh" scene, then hands
 * off to a forced network reload.
 */
package app.media;

import com.taobao.homeai.liquid_ext.feeds.FeedView;

import java.util.HashMap;

public class ErrorRefreshAction extends RefreshBase {

    public <T> String refresh(T self, FeedView resultKey, HashMap<String, String> context) {
        // A null context is swapped for an empty map, so the scene tag and the forced refresh get
        // a real map.
        if (context == null) {
            context = new HashMap<>();
        }

        context = TrackingParams.addSceneName(context, "ErrorRefresh");
        new ForceRefreshAction().refresh(self, resultKey, context);
        return "ErrorRefresh";
    }
}
