/*
 * Holds a name, a view and text in public fields; getParam returns null.
 */
package app.media;

import android.view.View;

public class ViewParam extends BaseEvent {
    public String name;
    public View view;
    public String text;

    @Override
    public Object getParam() {
        return null;
    }
}
