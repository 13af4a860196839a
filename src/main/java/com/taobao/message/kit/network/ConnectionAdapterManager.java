/*
 * Keeps one connection adapter per integer channel type in a process-wide instance, created when
 * SingletonHolder is first loaded.
 */
package com.taobao.message.kit.network;

import com.taobao.message.kit.core.BaseLazySingleInstance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 连接层适配管理器
 */
public class ConnectionAdapterManager extends BaseLazySingleInstance<ConnectionAdapterManager> {

    private Map<Integer, IBaseConnectionAdapter> mConnectionAdapterMap = new ConcurrentHashMap<>();

    public static class SingletonHolder {
        private static ConnectionAdapterManager instance = new ConnectionAdapterManager();
        private SingletonHolder() {}
    }

    public static ConnectionAdapterManager instance() {
        return SingletonHolder.instance.getLazy();
    }

    /**
     * Needs no setup, so it returns the instance itself.
     */
    @Override
    public ConnectionAdapterManager costlyIdempotentOperation() {
        return this;
    }

    /**
     * A later registration for the same channel replaces the earlier one; ConcurrentHashMap throws
     * NullPointerException for a null adapter.
     */
    public void registerConnection(int channelType, IBaseConnectionAdapter connectionAdapter) {
        this.mConnectionAdapterMap.put(channelType, connectionAdapter);
    }

    /**
     * Returns null for a channel type with nothing registered.
     */
    public IBaseConnectionAdapter getConnection(int channelType) {
        return this.mConnectionAdapterMap.get(channelType);
    }
}
