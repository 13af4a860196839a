/*
 * Public boolean flag holder whose getParam always returns null.
 */
package app.media;

public class FlagParam extends BaseEvent {
    public boolean enabled;

    @Override
    public Object getParam() {
        return null;
    }
}
