/*
 * Keeps one process-wide registry of EventSubscriber2 channels grouped by getName() and broadcasts
 * a message from one channel to the others in its group. register and unregister maintain the
 * per-name lists. sendMessage walks the sender's list and calls deliver on each live member other
 * than the sender. All three lock the same map, so list changes and deliveries never run at once.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.media.EventSubscriber2;

/**
 * Routes messages between EventSubscriber2 instances that share a name. Channels are held through
 * weak references, so being registered never keeps a channel alive.
 */
public class MessageChannelManager {

    private static MessageChannelManager instance = null;
    private static final Object LOCK = new Object();
    /**
     * Name to weak references of every channel registered under it; it is also the lock for all
     * access.
     */
    private final HashMap<String, ArrayList<WeakReference<EventSubscriber2>>> channels = new HashMap<>();
    private Context context;

    private MessageChannelManager(Context context) {
        this.context = context;
    }

    /**
     * The first call fixes the instance with that context's application context; later calls
     * ignore their argument.
     */
    public static MessageChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MessageChannelManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void register(EventSubscriber2 channel) {
        synchronized (this.channels) {
            if (channel != null) {
                ArrayList<WeakReference<EventSubscriber2>> references = this.channels.get(channel.getName());
                if (references == null) {
                    references = new ArrayList<>();
                    this.channels.put(channel.getName(), references);
                }
                // Registering one object twice stores two references, so it then receives each
                // message from others twice; unregister removes both.
                references.add(new WeakReference<>(channel));
            }
        }
    }

    public void unregister(EventSubscriber2 channel) {
        synchronized (this.channels) {
            if (channel != null) {
                ArrayList<WeakReference<EventSubscriber2>> references = this.channels.get(channel.getName());
                if (references != null) {
                    Iterator<WeakReference<EventSubscriber2>> it = references.iterator();
                    while (it.hasNext()) {
                        EventSubscriber2 other = it.next().get();
                        // drops the channel itself and references already cleared by the GC
                        if (other == null || other == channel) {
                            it.remove();
                        }
                    }
                    // A name is dropped once its list is empty; cleared references are purged only
                    // here, so sendMessage may still meet them and skip them.
                    if (references.size() == 0) {
                        this.channels.remove(channel.getName());
                    }
                }
            }
        }
    }

    public void sendMessage(EventSubscriber2 channel, Object data) {
        synchronized (this.channels) {
            if (channel != null) {
                String name = channel.getName();
                ArrayList<WeakReference<EventSubscriber2>> references = this.channels.get(name);
                if (references != null) {
                    try {
                        // delivers to every other live channel registered under the same name
                        Iterator<WeakReference<EventSubscriber2>> it = references.iterator();
                        while (it.hasNext()) {
                            EventSubscriber2 other = it.next().get();
                            if (!(other == null || other == channel)) {
                                // deliver runs synchronously on the sending thread while the map
                                // lock is held.
                                other.deliver(data);
                            }
                        }
                    } catch (Exception e) {
                        Log.e("MessageChannelManager", String.valueOf(e.getMessage()), e);
                    }
                }
            }
        }
    }
}
