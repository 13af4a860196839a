/*
 * Event message that carries only an integer id; getPayload always returns null, so receivers rely
 * on the id alone.
 */
package com.taobao.android.bifrost.event;

public final class IntEvent implements EventMessage {
    private int eventId;

    public IntEvent(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public int getEventId() {
        return eventId;
    }

    @Override
    public Object getPayload() {
        return null;
    }
}
