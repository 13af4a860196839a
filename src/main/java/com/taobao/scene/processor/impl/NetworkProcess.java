package com.taobao.scene.processor.impl;

import anetwork.channel.monitor.Monitor;

import tb.ProcessContext;
import tb.StateProcessor;
import tb.QueryService;

public class NetworkProcess extends StateProcessor<String> {

    public NetworkProcess(String key){
        super(key);
    }

    @Override
    public String exe(ProcessContext context, QueryService service, Object... args) {
        // Returns the enum constant name of the current speed, recomputed on every call.
        return Monitor.getNetworkSpeed().name();
    }
}
