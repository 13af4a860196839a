/*
 * Wraps an event source given to the constructor and returns that same object from getParam.
 */
package app.core;

import com.taobao.android.detail.datasdk.event.params.EventSource;

public class ParamsEvent extends BaseEvent {
    public EventSource params;

    public ParamsEvent(EventSource params) {
        this.params = params;
    }

    @Override
    public Object getParam() {
        return params;
    }
}
