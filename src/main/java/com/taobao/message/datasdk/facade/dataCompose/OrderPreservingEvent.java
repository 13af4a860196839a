package com.taobao.message.datasdk.facade.dataCompose;

/**
 * An event with the version that orders it among the events of one poster.
 */
public class OrderPreservingEvent<T> {

    private final long version;
    private final T data;

    public OrderPreservingEvent(long version, T data) {
        this.version = version;
        this.data = data;
    }

    public long getVersion() {
        return version;
    }

    public T getData() {
        return data;
    }
}
