package app.media;

/**
 * A template's call of the native handler registered under a name.
 */
public class HandlerEvent {
    public final String name;
    public final EventHandler handler;

    public HandlerEvent(String name, EventHandler handler) {
        this.name = name;
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "handleEvent " + name;
    }
}
