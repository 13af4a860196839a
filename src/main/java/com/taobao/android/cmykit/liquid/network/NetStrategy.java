/*
 * Cache strategies that BaseMtopFetcher maps onto builder modes. Each constant's strategy string
 * equals its name.
 */
package com.taobao.android.cmykit.liquid.network;

public enum NetStrategy {
    NET_ONLY("NET_ONLY"),
    CACHE_NET("CACHE_NET"),
    CACHE_ONLY("CACHE_ONLY"),
    NET_UPDATE_CACHE("NET_UPDATE_CACHE"),
    NET_CACHE("NET_CACHE");

    private String strategy;

    public String getStrategy() {
        return this.strategy;
    }

    private NetStrategy(String strategy) {
        this.strategy = strategy;
    }
}
