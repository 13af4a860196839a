/*
 * Event wrapping an EventInfo in a public field; getParam returns null, so callers read the field
 * directly.
 */
package app.core;

import com.taobao.android.detail.datasdk.event.params.EventInfo;

public class EventParamModel extends BaseEvent {

    public EventParamModel(EventInfo eventParams) {
        this.eventParams = eventParams;
    }

    public EventInfo eventParams;


    @Override
    public Object getParam() {
        return null;
    }
}
