package com.taobao.android.detail.datasdk.event.params;

import com.taobao.android.detail.datasdk.factory.manager.EventFactoryManager;

import java.util.Map;

public class EventParamBundle {
    public EventFactoryManager manager;
    public boolean autoExecute;
    public Map<String, String> params;

    /**
     * params is not set here and stays null until a caller assigns it.
     */
    public EventParamBundle(EventFactoryManager manager, boolean autoExecute) {
        this.manager = manager;
        this.autoExecute = autoExecute;
    }
}
