/*
 * Implementers fill a caller-supplied map of route strings to Fragment classes.
 */
package com.taobao.router.core;

import android.support.v4.app.Fragment;

import java.util.Map;

/**
 * Fragment路由信息注册
 *
 */
public interface RouteCollector {
    void collectRoutes(Map<String, Class<? extends Fragment>> routeMap);
}
