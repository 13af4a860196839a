/*
 * Carries an event id and an arbitrary payload, both set by the constructor and not changed
 * afterwards, and exposes them through the EventMessage getters. When $ipChange is set, each
 * getter passes itself to ipc$dispatch and returns that result instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.event.EventMessage;

/**
 * Event Payload
 */
@SuppressWarnings("ALL")
public class EventPayload implements EventMessage {

    public static transient volatile IpChange $ipChange;

	private int eventId;
    private Object payload;

    public EventPayload(int eventId, Object payload){
        this.eventId = eventId;
        this.payload = payload;
    }

    @Override
    public int getEventId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return ((Number)ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return this.eventId;
    }

    @Override
    public Object getPayload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return ipChange.ipc$dispatch("b.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.payload;
    }
}
