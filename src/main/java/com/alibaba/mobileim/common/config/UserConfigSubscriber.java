/*
 * Holds one user's ConfigSubscriber groups and finds them by configuration name.
 */
package com.alibaba.mobileim.common.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户配置订阅者
 *
 */
public class UserConfigSubscriber {

    private String userId;
    private List<ConfigSubscriber> configSubscribers;

    public UserConfigSubscriber(String userId) {
        this.userId = userId;
        configSubscribers = new CopyOnWriteArrayList<ConfigSubscriber>();
    }

    public String getUserId() {
        return this.userId;
    }

    public void unSubscribe(String configName) {

        ConfigSubscriber configSubscriber = findConfigWithConfigName(configName);
        if (configSubscriber != null) {
            // remove compares by config name through ConfigSubscriber.equals and drops only the
            // first equal entry.
            configSubscribers.remove(configSubscriber);
        }

    }

    public void subscribe(ConfigSubscriber subscriber) {
        // There is no duplicate check, so the same name can be added twice, and lookups then find
        // only the first.
        configSubscribers.add(subscriber);
    }

    public List<ConfigSubscriber> getConfigSubscriber() {
        return configSubscribers;
    }

    /**
     * A linear scan that returns the first group whose name matches, or null. configName must not
     * be null.
     */
    public synchronized ConfigSubscriber findConfigWithConfigName(String configName) {
        for (ConfigSubscriber subscriber : configSubscribers) {
            if (configName.equals(subscriber.getConfigName())) {
                return subscriber;
            }
        }

        return null;
    }
}
