package com.taobao.message.container.common.custom.appfrm;

import android.databinding.ObservableArrayList;

import java.util.Collection;

/**
 * An observable list that can also be given a whole new content at once (reset).
 */
public class ObservableExArrayList<T> extends ObservableArrayList<T> {

    /** Replaces the content with the given items; a null list empties it. */
    public void reset(Collection<? extends T> items) {
        clear();
        if (items != null) {
            addAll(items);
        }
    }
}
