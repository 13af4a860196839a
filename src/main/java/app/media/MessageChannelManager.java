/*
 * Lets subscribers that share a name pass messages to each other. register files each subscriber
 * under its getName() key, postMessage delivers a message to every other live subscriber under the
 * sender's key, and unregister removes a subscriber. Subscribers are held through WeakReference,
 * so one that is otherwise unreachable can be collected without being unregistered; collected
 * entries are pruned only during unregister. getInstance creates one process-wide instance lazily,
 * and all list access is synchronized on the listeners map.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 一个简单的同容器内页面间通信实现
 * 基于name实现发布订阅
 */
public class MessageChannelManager {

    public static transient volatile IpChange $ipChange;
    /**
     * Created once under lock, then returned without locking on later calls.
     */
    private static MessageChannelManager instance;
    private static final Object lock = new Object();

    private final HashMap<String, ArrayList<WeakReference<EventSubscriber2>>> listeners = new HashMap<>();

    /**
     * Holds the application context, not the caller's, so the singleton does not keep an Activity
     * alive.
     */
    private Context context;

    private MessageChannelManager(Context context) {
        this.context = context;
    }

    public static MessageChannelManager getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MessageChannelManager) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/gci;", new Object[]{context});
        } else if (instance != null) {
            return instance;
        } else {
            synchronized (lock) {
                if (instance == null) {
                    // Only the first caller's context is used; later getInstance calls ignore
                    // their argument.
                    instance = new MessageChannelManager(context.getApplicationContext());
                }
            }
            return instance;
        }
    }

    public void register(EventSubscriber2 eventSubscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/gch;)V", new Object[]{this, eventSubscriber});
            return;
        }
        synchronized (this.listeners) {
            // A null subscriber is ignored rather than throwing.
            if (eventSubscriber == null) {
                return;
            }
            ArrayList<WeakReference<EventSubscriber2>> list = this.listeners.get(eventSubscriber.getName());
            if (list == null) {
                list = new ArrayList<>();
                this.listeners.put(eventSubscriber.getName(), list);
            }
            // There is no duplicate check. Registering the same subscriber twice stores two
            // references, so it receives each message from others twice until unregister removes
            // both.
            list.add(new WeakReference<>(eventSubscriber));
        }
    }

    public void unregister(EventSubscriber2 eventSubscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ltb/gch;)V", new Object[]{this, eventSubscriber});
            return;
        }
        synchronized (this.listeners) {
            if (eventSubscriber == null) {
                return;
            }
            // The list is looked up by the name returned now, so a subscriber must report the same
            // name it registered with to be removed.
            ArrayList<WeakReference<EventSubscriber2>> list = this.listeners.get(eventSubscriber.getName());
            if (list == null) {
                return;
            }
            Iterator<WeakReference<EventSubscriber2>> it = list.iterator();
            while (it.hasNext()) {
                EventSubscriber2 eventSubscriber2 = it.next().get();
                // drops the given subscriber and any that were already collected
                if (eventSubscriber2 == null || eventSubscriber2 == eventSubscriber) {
                    it.remove();
                }
            }
            // Empty lists are removed, so the map only holds names with at least one reference.
            if (list.size() == 0) {
                this.listeners.remove(eventSubscriber.getName());
            }
        }
    }

    /**
     * Delivers message to every live subscriber registered under the sender's name, except the sender
     * itself. The sender does not have to be registered.
     */
    public void postMessage(EventSubscriber2 eventSubscriber, Object message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/gch;Ljava/lang/Object;)V", new Object[]{this, eventSubscriber, message});
            return;
        }
        synchronized (this.listeners) {
            if (eventSubscriber == null) {
                return;
            }
            String name = eventSubscriber.getName();
            // A sender whose name has no list returns without delivering anything.
            ArrayList<WeakReference<EventSubscriber2>> list = this.listeners.get(name);
            if (list == null) {
                return;
            }
            try {
                Iterator<WeakReference<EventSubscriber2>> it = list.iterator();
                while (it.hasNext()) {
                    EventSubscriber2 eventSubscriber2 = it.next().get();
                    // the sender does not receive its own message
                    if (!(eventSubscriber2 == null || eventSubscriber2 == eventSubscriber)) {
                        // deliver runs while the listeners lock is held, so it blocks register,
                        // unregister and postMessage on other threads until it returns.
                        eventSubscriber2.deliver(message);
                    }
                }
            } catch (Exception e) {
                // An exception from any deliver call is logged here and stops delivery to the
                // subscribers after it in the list.
                Log.e("MessageChannelManager", String.valueOf(e.getMessage()), e);
            }
        }
    }
}
