/*
 * An event carrying no parameter; getParam always returns null.
 */
package app.media;

public class EmptyParamEvent2 extends BaseEvent {

    @Override
    public Object getParam() {
        return null;
    }
}
