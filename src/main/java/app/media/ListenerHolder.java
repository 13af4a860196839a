/*
 * Lazily created singleton that exposes a Listener reference through getListener; Listener
 * declares no methods.
 */
package app.media;

public class ListenerHolder {

    private static ListenerHolder instance;

    private Listener listener;

    public static ListenerHolder getInstance() {
        if (instance == null) {
            instance = new ListenerHolder();
        }
        return instance;
    }

    public Listener getListener() {
        return listener;
    }

    public interface Listener {
    }
}
