/*
 * Named subscriber that registers itself with its context's MessageChannelManager on construction
 * and posts data through it. deliver hands incoming data to the current callback, which
 * setCallback can replace at any time. The registered flag makes unregister act at most once, so
 * the explicit call and the one from finalize don't both reach the manager.
 */
package app.media;

import android.content.Context;

public class EventSubscriber2 {
    private Callback6 callback;
    private final Context context;
    private final String name;
    private boolean registered;

    public EventSubscriber2(Context context,
                            String name,
                            Callback6 callback) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.registered = true;
        MessageChannelManager.getInstance(context).register(this);
    }

    public void post(Object data) {
        MessageChannelManager.getInstance(context).postMessage(this, data);
    }

    final public void deliver(Object data) {
        // With no callback set, the data is dropped.
        if (callback != null) {
            callback.onData(data);
        }
    }

    public String getName() {
        return name;
    }

    public void setCallback(Callback6 callback) {
        this.callback = callback;
    }

    @Override
    public void finalize() throws Throwable {
        unregister();
        super.finalize();
    }

    public void unregister() {
        if (registered) {
            MessageChannelManager.getInstance(context).unregister(this);
            registered = false;
        }
    }
}
