// Stand-in for the sensor collection SDK's typed event (com.taobao.collection.common.CollectionEvent): which kind of collection it brings and the collected data.
package com.taobao.collection.common;

public class CollectionEvent {
    private final SwitchOption.CollectionType type;
    private final Object data;

    public CollectionEvent(SwitchOption.CollectionType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public SwitchOption.CollectionType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
