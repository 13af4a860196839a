package app.core;

import java.util.ArrayList;

/**
 * Listeners waiting for a value (a context that became ready, a surface that was created): set
 * (or dispatch) hands the value to every listener, and a listener added after a value was set
 * gets that value at once.
 */
public final class ListenerList<T> {
    private final ArrayList<Callback2<T>> listeners = new ArrayList<>();
    private T value;

    public void add(Callback2<T> listener) {
        T current;
        synchronized (this) {
            listeners.add(listener);
            current = value;
        }
        if (current != null) {
            listener.accept(current);
        }
    }

    public void addListener(Callback2<T> listener) {
        add(listener);
    }

    public void set(T value) {
        ArrayList<Callback2<T>> targets;
        synchronized (this) {
            this.value = value;
            targets = new ArrayList<>(listeners);
        }
        for (Callback2<T> listener : targets) {
            listener.accept(value);
        }
    }

    public void dispatch(T value) {
        set(value);
    }
}
