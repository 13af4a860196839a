/*
 * Event that carries no payload: getParam always returns null.
 */
package app.media;

public class EmptyParamEvent extends BaseEvent {

    @Override
    public Object getParam() {
        return null;
    }
}
