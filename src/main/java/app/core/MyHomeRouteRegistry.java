/*
 * Contributes a single route, mapping the myhome URI to MyHomeFragment in the collected map.
 */
package app.core;

import android.support.v4.app.Fragment;

import com.taobao.homeai.myhome.MyHomeFragment;
import com.taobao.router.core.RouteCollector;

import java.util.Map;

public class MyHomeRouteRegistry implements RouteCollector {
    @Override
    public void collectRoutes(Map<String, Class<? extends Fragment>> routes) {

        routes.put("ihome://m.ihome.com/myhome", MyHomeFragment.class);

    }
}
