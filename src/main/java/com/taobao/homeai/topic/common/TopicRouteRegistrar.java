/*
 * Registers the topic module's two dialog fragment routes with FragmentRouter through a shared
 * instance. registerRoutes builds a RouteCollector that maps the notice and admin dialog URLs to
 * their fragment classes. After registration returns, it sets routesRegistered so later calls on
 * the instance skip the work. isRegistered reports that flag.
 */
package com.taobao.homeai.topic.common;

import android.support.v4.app.Fragment;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.topic.ui.dialog.AdminDialogFragment;
import com.taobao.homeai.topic.ui.dialog.NoticeDgFragment;
import com.taobao.router.core.FragmentRouter;
import com.taobao.router.core.RouteCollector;

import java.util.Map;

public class TopicRouteRegistrar {
    /**
     * registerRoutes sets this flag only after FragmentRouter.registerRoutes returns. If that call
     * throws, the flag stays false and the next call tries again.
     */
    public boolean routesRegistered;

    static {
        // the topic bundle's Application, started with the first of its classes used
        com.android.tools.ir.runtime.b.a("com.taobao.homeai.topic").a("com.taobao.homeai.topic.TopicApplication", null);
    }

    public static transient volatile IpChange $ipChange;

    /**
     * Returns the holder's single instance, which is created when TopicRouteRegistrarHolder is
     * first initialized.
     */
    public static TopicRouteRegistrar getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TopicRouteRegistrar) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/topic/common/a;", new Object[0]);
        } else {
            return TopicRouteRegistrarHolder.getInstance();
        }
    }

    public boolean isRegistered() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        return this.routesRegistered;
    }

    public void registerRoutes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (!this.routesRegistered) {
            RouteCollector routeCollector = new RouteCollector() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void collectRoutes(Map<String, Class<? extends Fragment>> routes) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, routes});
                        return;
                    }
                    // Adds two URL-to-fragment entries to the map the router passes in. A new
                    // topic dialog route needs its own put call here.
                    routes.put("ihome://m.ihome.com/topicNoticeDg", NoticeDgFragment.class);
                    routes.put("ihome://m.ihome.com/topicAdminDg", AdminDialogFragment.class);
                }
            };
            FragmentRouter.registerRoutes(routeCollector);
            this.routesRegistered = true;
        }
    }

    public static class TopicRouteRegistrarHolder {
        public static transient volatile IpChange $ipChange;
        private static final TopicRouteRegistrar instance = new TopicRouteRegistrar();

        public static TopicRouteRegistrar getInstance() {
            return instance;
        }
    }
}
