package com.taobao.zcache.core;

import java.util.Map;

/**
 * What the cache core asks of the app: network, logging, monitoring and update notices.
 */
public interface IZCacheProxy {
    void sendRequest(ProxyRequest request, ResultCallback callback);

    NetworkStatus networkStatus();

    void log(LogLevel level, String moduleName, String log);

    void onFirstUpdateQueueFinished(int count);

    void onPackUpdated(String packName);

    void commitMonitor(String point, Map<String, String> dimension, Map<String, Double> measure);
}
