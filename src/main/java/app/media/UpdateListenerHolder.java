/*
 * Process-wide singleton holding one FirstUpdateListener. setListener replaces any earlier
 * listener, and getListener returns null until a listener is set.
 */
package app.media;

/**
 * 持有 FirstUpdateListener
 * 单例
 *
 */

public class UpdateListenerHolder {
    private static UpdateListenerHolder instance;
    private FirstUpdateListener listener;
    
    public static UpdateListenerHolder getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating separate holders.
            synchronized (UpdateListenerHolder.class) {
                if (instance == null) {
                    instance = new UpdateListenerHolder();
                }
            }
        }

        return instance;
    }
    
    public void setListener(FirstUpdateListener listener) {
        this.listener = listener;
    }
    
    public FirstUpdateListener getListener() {
        return listener;
    }
}
