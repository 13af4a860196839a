/*
 * Event with id 27002 whose parameter is getValue, which returns null here unless a subclass
 * overrides it.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.taobao.android.trade.event.Event;

public class StringValueEvent implements Event {

    @Override
    public Object getParam() {
        return getValue();
    }

    @Override
    public int getEventId() {
        return 27002;
    }

    public String getValue() {
        return null;
    }
}
