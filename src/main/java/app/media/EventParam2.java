/*
 * Event that carries an EventParamModel in a public field, yet getParam returns null rather than
 * that model.
 */
package app.media;

import app.core.EventParamModel;

public class EventParam2 extends BaseEvent {

    public EventParamModel event;

    public EventParam2(EventParamModel event) {
        this.event = event;
    }

    @Override
    public Object getParam() {
        return null;
    }
}
