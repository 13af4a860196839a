/*
 * Event holding a selection model with its position and count; getParam yields null.
 */
package app.core;

public class SelectionEvent extends BaseEvent {
    public int count;
    public int position;
    public EventParamModel selection;

    @Override
    public Object getParam() {
        return null;
    }
}
