/*
 * getParam exposes the private locator field, which nothing in this class assigns, so it stays
 * null here.
 */
package com.taobao.android.detail.core.event.basic;

import app.media.BaseEvent;

public class LocatorHolderEvent extends BaseEvent {

    private LocatorState locator;

    @Override
    public Object getParam() {
        return locator;
    }

    public class LocatorState {
        public boolean enabled;
    }

}
