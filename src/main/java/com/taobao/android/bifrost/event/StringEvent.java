/*
 * Wraps a string as an event message whose id is always EVENT_ID_OPENURL and whose payload is that
 * string.
 */
package com.taobao.android.bifrost.event;

public class StringEvent implements EventMessage {

    public String message;

    public StringEvent(String message) {
        this.message = message;
    }

    @Override
    public int getEventId() {
        return EventIds.EVENT_ID_OPENURL;
    }

    @Override
    public Object getPayload() {
        return message;
    }
}
