/*
 * Groups the listeners registered for one configuration name. Two instances are equal when their
 * names are equal, so the name identifies the group in collections.
 */
package com.alibaba.mobileim.common.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 配置订阅者，订阅某个配置更新
 *
 */
public class ConfigSubscriber {

    private String configName;
    /**
     * The list is copy-on-write, so listeners can be added or removed while another thread
     * iterates over it.
     */
    private List<IConfigSubscriber> subscribers;

    public ConfigSubscriber(String configName) {
        this.subscribers = new CopyOnWriteArrayList<IConfigSubscriber>();
        this.configName = configName;
    }

    public String getConfigName() {
        return configName;
    }

    public void register(IConfigSubscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void unRegister(IConfigSubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<IConfigSubscriber> getSubscribers() {
        return subscribers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigSubscriber)) {
            return false;
        }

        ConfigSubscriber that = (ConfigSubscriber) o;

        // configName must not be null, here and in hashCode.
        return configName.equals(that.configName);

    }

    @Override
    public int hashCode() {
        return configName.hashCode();
    }
}
