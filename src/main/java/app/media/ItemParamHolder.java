/*
 * A stateless BaseEvent subclass whose getParam always yields null.
 */
package app.media;

public class ItemParamHolder extends BaseEvent {

    @Override
    public Object getParam() {
        return null;
    }

}
