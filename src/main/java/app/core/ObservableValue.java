/*
 * Stores a value and synchronously hands each new value to every registered callback while holding
 * the object's lock.
 */
package app.core;

import java.util.HashSet;

public final class ObservableValue<T> {
    private final HashSet<ResultCallback4<T>> listeners = new HashSet<>();
    private T value;

    /**
     * Notifies even if the value is unchanged; a listener added later gets nothing until the next
     * set.
     */
    public final synchronized void setValue(T value) {
        this.value = value;
        for (ResultCallback4<T> listener : listeners) {
            listener.onResult(value);
        }
    }

    public final synchronized void addListener(ResultCallback4<T> listener) {
        listeners.add(listener);
    }

    public final synchronized void removeListener(ResultCallback4<T> listener) {
        listeners.remove(listener);
    }
}
