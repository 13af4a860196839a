/*
 * Mutable event whose mode defaults to "1", with an enabled flag and a value; getParam returns
 * null.
 */
package app.media;

public class ModeParam extends BaseEvent {

    public String mode = "1";
    public boolean enabled;
    public String value;

    @Override
    public Object getParam() {
        return null;
    }
}
