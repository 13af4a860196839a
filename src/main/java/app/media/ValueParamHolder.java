/*
 * getParam delegates to getValue, which always returns null here.
 */
package app.media;

public class ValueParamHolder extends BaseEvent {

    @Override
    public Object getParam() {
        return getValue();
    }

    public String getValue(){
        return null;
    }
}
