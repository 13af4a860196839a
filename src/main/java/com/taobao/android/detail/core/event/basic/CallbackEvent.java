/*
 * Event carrying a CallbackHolder in a public field; getParam returns null.
 */
package com.taobao.android.detail.core.event.basic;

import app.core.BaseEvent;

public class CallbackEvent extends BaseEvent {

    public CallbackHolder callback;

    @Override
    public Object getParam() {
        return null;
    }

}
