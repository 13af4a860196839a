/*
 * Adds five routes for the main screen and its tabs to the router's map, one URI key per fragment
 * class.
 */
package app.core;

import android.support.v4.app.Fragment;

import com.taobao.homeai.homepage.fragment.MainFragment;
import com.taobao.homeai.homepage.fragment.maintab.MessageFragment;
import com.taobao.homeai.homepage.fragment.maintab.PublishFragment;
import com.taobao.homeai.homepage.fragment.maintab.TestMsgFragment;
import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3.HomeFragmentV3;
import com.taobao.router.core.RouteCollector;

import java.util.Map;

public class MainRouteRegistry implements RouteCollector {
    @Override
    public void collectRoutes(Map<String, Class<? extends Fragment>> routes) {

        routes.put("ihome://m.ihome.com/publish", PublishFragment.class);
        routes.put("ihome://m.ihome.com/home", HomeFragmentV3.class);
        routes.put("ihome://m.ihome.com/message", MessageFragment.class);
        // messageEnter maps to TestMsgFragment, not to the MessageFragment used by the message
        // route.
        routes.put("ihome://m.ihome.com/messageEnter", TestMsgFragment.class);

        // The key is stored with the literal [tab] placeholder and query text exactly as written.
        routes.put("ihome://m.ihome.com/main?tab=[tab]", MainFragment.class);

    }
}
