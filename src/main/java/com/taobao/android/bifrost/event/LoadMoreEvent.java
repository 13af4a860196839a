/*
 * Signals that a list should load more, under the list-load-more id. The cache event given to the
 * constructor is returned as the payload.
 */
package com.taobao.android.bifrost.event;

import app.media.CacheEvent;

public class LoadMoreEvent implements Event2 {

    /**
     * Public and mutable, so getPayload returns whatever is stored here when it is called.
     */
    public CacheEvent data;

    public LoadMoreEvent(CacheEvent data) {
        this.data = data;
    }

    @Override
    public int getEventId() {
        return EventIds.EVENT_ID_LIST_LOADMORE;
    }

    @Override
    public Object getPayload() {
        return data;
    }
}
