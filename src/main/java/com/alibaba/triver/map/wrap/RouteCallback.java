package com.alibaba.triver.map.wrap;

/**
 * Handed with a route to draw (written from its caller MapWrapper, which passes it on to the map
 * engine; no file says what the engine tells it).
 */
public interface RouteCallback {
}
