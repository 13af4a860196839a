package com.taobao.message.zhouyi.databinding.observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Observable is super class that emits changes.
 */

public class Observable {
    public List<Observer> observers = new ArrayList<>();
    /**
     * Link observers are a set, so there are no duplicates and no order. Ordinary observers keep
     * insertion order.
     */
    private Set<LinkObserver> linkObservers = new HashSet<>();
    public boolean changed = false;

    public void addLinkObserver(LinkObserver observer) {
        linkObservers.add(observer);
    }

    /**
     * Adds a observer to the set of observers for this object
     *
     * @param observer
     *                the observer to add.
     */
    public void addObserver(Observer observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }

        }
    }

    /**
     * Clears the changed flag for this {@code Observable}. After calling
     * {@code clearChanged()}, {@code hasChanged()} will return {@code false}.
     */
    public void clearChanged() {
        changed = false;
    }

    /**
     * Returns the number of observers registered to this {@code Observable}.
     *
     * @return the number of observers.
     */
    public int countObservers() {
        // Counts both ordinary and link observers.
        return observers.size() + linkObservers.size();
    }

    /**
     * Removes a observer from the set of observers of this object.
     *
     * @param observer
     *            the observer to delete.
     */
    public synchronized void deleteObserver(Observer observer) {
        // A LinkObserver is removed only from the link set, even if it was registered through
        // addObserver.
        if(observer instanceof LinkObserver) {
            linkObservers.remove(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Removes all observers that are not link observers from this object.
     */
    public synchronized void deleteObservers() {
        observers.clear();
    }

    public synchronized void deleteLinkObservers() {
        linkObservers.clear();
    }

    /**
     * Returns the changed flag for this {@code Observable}.
     *
     * @return {@code true} when the changed flag for this {@code Observable} is
     *         set, {@code false} otherwise.
     */
    public boolean hasChanged() {
        return changed;
    }

    /**
     * Same as {@code notifyObservers(null)}.
     */
    public void notifyObservers() {
        notifyObservers(null);
    }

    /**
     * Every element must be an Observer, or toArray throws ArrayStoreException.
     */
    public void notifyObservers(Collection collection, Object data) {
        Observer[] tmp;
        synchronized (this) {
            // Observers are copied under the lock so update() can add or remove observers during
            // the loop. Only writes synchronized on this are excluded.
            tmp = new Observer[collection.size()];
            collection.toArray(tmp);
        }

        if(tmp != null) {
            for(Observer o : tmp) {
                o.update(this, data);
            }
        }
    }

    /**
     * Calls the {@code update()} method for every observer, passing the specified
     * argument. Link observers are only notified if {@code hasChanged()} returns
     * {@code true}, after which {@code clearChanged()} is called.
     *
     * @param data
     *            the argument passed to {@code update()}.
     */
    public void notifyObservers(Object data) {
        notifyObservers(observers, data);
        // Ordinary observers are always notified. Link observers are notified only while changed
        // is set.
        if(hasChanged()) {
            notifyObservers(linkObservers, data);
            // The flag is cleared after the link observers run, so a setChanged() call from inside
            // their update() is lost and the next notify skips them.
            clearChanged();
        }
    }

    /**
     * Notifies the link observers if changed, then clears the changed flag.
     * @param data
     */
    public void notifyLinkObservers(Object data) {
        // Ordinary observers are not notified here.
        if(hasChanged()) {
            notifyObservers(linkObservers, data);
            clearChanged();
        }
    }

    /**
     * Sets the changed flag for this {@code Observable}. After calling
     * {@code setChanged()}, {@code hasChanged()} will return {@code true}.
     */
    public void setChanged() {
        changed = true;
    }
}
