/*
 * Event holding a type string defaulting to "1", an enabled flag and a label; getParam returns
 * null.
 */
package app.core;

public class ToggleParam extends BaseEvent {

    public String type = "1";


    public boolean enabled;

    public String label;


    @Override
    public Object getParam() {
        return null;
    }
}
