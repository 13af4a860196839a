/*
 * Event with no payload, whose getParam returns null.
 */
package app.media;

public class SimpleParam extends BaseEvent {

    @Override
    public Object getParam() {
        return null;
    }
}
