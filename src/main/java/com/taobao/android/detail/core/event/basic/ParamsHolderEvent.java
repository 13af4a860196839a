/*
 * Wraps one EventParams given at construction and returns that same reference from getParam.
 */
package com.taobao.android.detail.core.event.basic;

import com.taobao.android.detail.core.event.params.EventParams;

import app.media.BaseEvent;

public class ParamsHolderEvent extends BaseEvent {

    public EventParams params;

    public ParamsHolderEvent(EventParams params) {
        this.params = params;
    }

    @Override
    public Object getParam() {
        return params;
    }


}
