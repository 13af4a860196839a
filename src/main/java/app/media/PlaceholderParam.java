/*
 * Abstract event base whose getParam returns null unless a subclass overrides it.
 */
package app.media;

public abstract class PlaceholderParam extends BaseEvent {

    @Override
    public Object getParam() {
        return null;
    }
}
