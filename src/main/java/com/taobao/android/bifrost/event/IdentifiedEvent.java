/*
 * An event with no payload whose id is chosen by the caller, so one class can signal any id.
 */
package com.taobao.android.bifrost.event;

public final class IdentifiedEvent implements Event2 {

    private int id;

    public IdentifiedEvent(int id) {
        this.id = id;
    }

    @Override
    public int getEventId() {
        return id;
    }

    @Override
    public Object getPayload() {
        return null;
    }
}
