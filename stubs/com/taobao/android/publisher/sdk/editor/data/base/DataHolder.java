// the publisher SDK's edit data holder (com.taobao.android.publisher.sdk.editor.data.base.DataHolder, short name b; in no file): one kind of edit's current value, and the observers told each time it is set.
package com.taobao.android.publisher.sdk.editor.data.base;

import java.util.ArrayList;
import java.util.List;

public class DataHolder<T> {

    private T value;
    private final List<ProjectUtils<T>> observers = new ArrayList<>();

    public T getValue() {
        return value;
    }

    /** Sets the value and tells every observer. */
    public void setData(T value) {
        this.value = value;
        for (ProjectUtils<T> observer : new ArrayList<>(observers)) {
            observer.onChanged(this);
        }
    }

    /** Applies a saved value (as setData). */
    public void apply(T value) {
        setData(value);
    }

    /** Adds an observer of the value. */
    public void apply(ProjectUtils<T> observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Removes an observer. */
    public void revert(ProjectUtils<T> observer) {
        observers.remove(observer);
    }
}
