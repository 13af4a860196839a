/*
 * Base event with no payload; its getParam override always returns null.
 */
package app.core;

public abstract class AbstractParam extends BaseEvent {

    public AbstractParam() {
    }

    @Override
    public Object getParam() {
        return null;
    }
}
