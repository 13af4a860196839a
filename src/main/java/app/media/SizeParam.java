/*
 * Plain holder for width, height and a layout; getParam returns null.
 */
package app.media;

public class SizeParam extends BaseEvent {

    public int width;
    public int height;

    public EventParam2 layout;


    @Override
    public Object getParam() {
        return null;
    }
}
