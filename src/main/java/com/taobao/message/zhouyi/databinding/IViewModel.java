/*
 * Contract for a view model: observable fields looked up by string key, an EventBus, and a call
 * that tells other view models of a change.
 */
package com.taobao.message.zhouyi.databinding;

import de.greenrobot.event.EventBus;

public interface IViewModel {
    IObserableField getValue(String key);

    EventBus getEventBus();

    //通知其他的 view model 数据发生改变
    void notifySyncManager();
}
