package app.core;

import android.support.v4.app.Fragment;

import com.taobao.homeai.discovery.core.DiscoveryFragment;
import com.taobao.homeai.discovery.core.DiscoveryFragment4B;
import com.taobao.router.core.RouteCollector;

import java.util.Map;

public class DiscoveryRouteRegistry implements RouteCollector {
    @Override
    public void collectRoutes(Map<String, Class<? extends Fragment>> routes) {

        // Registers a single route. put overwrites any class already stored under this URL.
        routes.put("ihome://m.ihome.com/discovery", DiscoveryFragment4B.class);
        // the older two-tab discovery page, under the route its RouterRule names
        routes.put("ihome://m.ihome.com/discoveryBefore4B", DiscoveryFragment.class);
        // the oldest list-of-cells discovery page, under the route its RouterRule names
        routes.put("ihome://m.ihome.com/discovery3", com.taobao.homeai.discovery.DiscoveryFragment.class);

    }
}
