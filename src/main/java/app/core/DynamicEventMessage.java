/*
 * Bus event wrapping an EventContext; every instance reports the same EVENT_ID_DY_COMMON id and
 * exposes the context as its payload, so subscribers tell instances apart only by payload.
 */
package app.core;

import com.taobao.android.bifrost.event.Event2;

public class DynamicEventMessage implements Event2 {

    public EventContext eventData;

    public DynamicEventMessage(EventContext eventData) {
        this.eventData = eventData;
    }

    @Override
    public int getEventId() {
        return DynamicEventConstants.EVENT_ID_DY_COMMON;
    }

    @Override
    public Object getPayload() {
        return eventData;
    }
}
