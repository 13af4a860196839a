/*
 * Holds a public int count that getParam does not return, since getParam yields null.
 */
package app.media;

/**
 * 携带param传递的event。
 */
public class CountParamHolder extends BaseEvent {

    public int count;

    @Override
    public Object getParam() {
        return null;
    }
}
