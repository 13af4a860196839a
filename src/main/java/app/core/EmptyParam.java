/*
 * Event with no payload; getParam always returns null.
 */
package app.core;

public class EmptyParam extends BaseEvent {
    @Override
    public Object getParam() {
        return null;
    }
}
