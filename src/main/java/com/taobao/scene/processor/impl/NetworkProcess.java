package com.taobao.scene.processor.impl;

import anetwork.channel.monitor.Monitor;

import app.core.CollectionContext;
import app.core.QueryTask;
import app.core.QueryExecutor;

/**
 * Reports the current network speed class as the name of the enum returned by
 * Monitor.getNetworkSpeed.
 */
public class NetworkProcess extends QueryTask<String> {

    public NetworkProcess(String key){
        super(key);
    }

    @Override
    public String exe(CollectionContext context, QueryExecutor service, Object... args) {
        return Monitor.getNetworkSpeed().name();
    }
}
