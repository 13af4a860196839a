/*
 * Event that carries an EventContext as its payload, always under the shared common id.
 */
package app.media;

import com.taobao.android.bifrost.event.Event2;

public class DyEvent implements Event2 {

    public EventContext context;

    public DyEvent(EventContext context){
        this.context = context;
    }

    @Override
    public int getEventId() {
        return DyEventIds.EVENT_ID_DY_COMMON;
    }

    @Override
    public Object getPayload() {
        return context;
    }
}
