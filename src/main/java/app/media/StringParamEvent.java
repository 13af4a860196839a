/*
 * Event carrying a single string, returned unchanged (possibly null) by getParam.
 */
package app.media;

public class StringParamEvent extends BaseEvent {

    public String value;

    public StringParamEvent(String value) {
        this.value = value;
    }

    @Override
    public Object getParam() {
        return value;
    }
}
