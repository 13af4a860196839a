/*
 * Event carrying a single boolean flag in a public field; getParam yields null.
 */
package app.core;

public class FlagEvent extends BaseEvent {
    public boolean enabled;

    @Override
    public Object getParam() {
        return null;
    }
}
