package com.taobao.router.core;

import android.support.v4.app.Fragment;

import java.util.Map;

/**
 * A set of page routes under its short name: the same thing as RouteCollector, whose collectRoutes
 * hands the router's map to a.
 */
public interface c extends RouteCollector {
    void a(Map<String, Class<? extends Fragment>> map);

    @Override
    default void collectRoutes(Map<String, Class<? extends Fragment>> routeMap) {
        a(routeMap);
    }
}
