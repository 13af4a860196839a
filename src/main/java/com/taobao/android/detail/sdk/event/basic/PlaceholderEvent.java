/*
 * Event with the fixed id 20002 that carries no parameter, since getParam returns null.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.taobao.android.trade.event.Event;

public class PlaceholderEvent implements Event {

    @Override
    public int getEventId() {
        return 20002;
    }

    @Override
    public Object getParam() {
        return null;
    }
}
