/*
 * An event without payload; getParam always returns null.
 */
package app.media;

public class NoOpParam extends BaseEvent {
    @Override
    public Object getParam() {
        return null;
    }
}
