/*
 * Signals a list refresh. The data field and the payload stay null until a caller assigns data.
 */
package com.taobao.android.bifrost.event;

import app.media.CacheEvent;

public class RefreshEvent implements Event2 {

    public CacheEvent data;

    @Override
    public int getEventId() {
        return EventIds.EVENT_ID_LIST_REFRESH;
    }

    @Override
    public Object getPayload() {
        return data;
    }
}
