/*
 * Carries an EventSource as this event's payload, and getParam returns that payload.
 */
package app.media;

import com.taobao.android.detail.datasdk.event.params.EventSource;

public class EventParam extends BaseEvent {

    /**
     * Set only through the constructor and returned as is by getParam, null included.
     */
    public EventSource eventParams;



    public EventParam(EventSource eventParams) {
        super();
        this.eventParams = eventParams;
    }

    @Override
    public Object getParam() {
        return eventParams;
    }
}
