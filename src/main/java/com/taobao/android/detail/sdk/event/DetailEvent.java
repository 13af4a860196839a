/*
 * Generic detail event whose id, payload and callback are plain public fields, with the Event
 * getters returning the id and payload unchanged.
 */
package com.taobao.android.detail.sdk.event;

import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCallback;

import java.io.Serializable;

/**
 * detail sdk 相关的事件定义
 */
public class DetailEvent implements Event,Serializable {

    public EventCallback callback;
    /**
     * Defaults to 0 unless the creator assigns it.
     */
    public int eventId;//需要初始化指定

    public Object params;

    @Override
    public int getEventId() {
        return eventId;
    }

    @Override
    public Object getParam() {
        return params;
    }
}
