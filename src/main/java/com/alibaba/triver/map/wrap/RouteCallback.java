package com.alibaba.triver.map.wrap;

/**
 * Told how drawing a route went (written from its callers: MapWrapper passes it to the map engine,
 * and the map's embed view answers the page with it): whether a route was found, its distance,
 * its duration and its paint count.
 */
public interface RouteCallback {
    void onResult(boolean successful, float distance, long duration, int paintCount);
}
