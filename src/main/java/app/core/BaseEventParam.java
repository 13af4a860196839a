/*
 * Base event carrying an EventPayload in a public field; the no-argument constructor leaves that
 * field null.
 */
package app.core;

import com.taobao.android.detail.datasdk.event.params.EventPayload;

public abstract class BaseEventParam extends BaseEvent {

    public BaseEventParam() {
    }

    public EventPayload eventParams;

    public BaseEventParam(EventPayload eventPayload) {
        this.eventParams = eventPayload;
    }
}
