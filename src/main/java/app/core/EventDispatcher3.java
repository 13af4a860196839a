/*
 * Sends two kinds of three-string notifications to registered EventListener5 instances.
 * notifyFirst calls onFirst on each listener in the order they were added, and notifySecond calls
 * onSecond the same way. Both notify methods hold the dispatcher's monitor while they iterate, so
 * the two kinds never interleave on one dispatcher. addListener takes no lock. Each method hands
 * its arguments to the static $ipChange hook when that hook is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher3 {
    public static transient volatile IpChange $ipChange;

    /**
     * Copy-on-write list: each notify loop walks a snapshot. A listener added during dispatch is
     * first called on the next notification, and the loop never throws
     * ConcurrentModificationException.
     */
    private List<EventListener5> listeners = new CopyOnWriteArrayList<>();

    public EventDispatcher3() {
    }

    public void addListener(EventListener5 listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/elz;)V", new Object[]{this, listener});
        } else {
            // There is no duplicate check, so a listener added twice is called twice per
            // notification.
            this.listeners.add(listener);
        }
    }

    public void notifyFirst(String first, String second, String third) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, first, second, third});
        } else {
            synchronized (this) {
                Iterator<EventListener5> iterator = this.listeners.iterator();

                while (iterator.hasNext()) {
                    EventListener5 listener = iterator.next();
                    listener.onFirst(first, second, third);
                }

            }
        }
    }

    public void notifySecond(String first, String second, String third) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, first, second, third});
        } else {
            synchronized (this) {
                Iterator<EventListener5> iterator = this.listeners.iterator();

                while (iterator.hasNext()) {
                    EventListener5 listener = iterator.next();
                    listener.onSecond(first, second, third);
                }

            }
        }
    }
}
