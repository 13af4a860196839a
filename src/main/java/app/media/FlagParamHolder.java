/*
 * Holds a public boolean flag that defaults to false; getParam yields null whatever its value.
 */
package app.media;

/**
 * 携带param传递的event。
 */
public class FlagParamHolder extends BaseEvent {

    public boolean flag;

    @Override
    public Object getParam() {
        return null;
    }
}
