package com.taobao.taopai.business.util;

import java.util.Iterator;
import java.util.List;

/**
 * Searches and removals by a condition (the publish service's client list).
 */
public final class CollectionUtils {

    public interface Predicate<T> {
        boolean test(T item);
    }

    private CollectionUtils() {
    }

    /** The first item that meets the condition, or null. */
    public static <T> T find(List<T> list, Predicate<? super T> condition) {
        for (T item : list) {
            if (condition.test(item)) {
                return item;
            }
        }
        return null;
    }

    /** Removes the first item that meets the condition; true if there was one. */
    public static <T> boolean remove(List<T> list, Predicate<? super T> condition) {
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            if (condition.test(it.next())) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** Removes every item that meets the condition. */
    public static <T> void removeAll(List<T> list, Predicate<? super T> condition) {
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            if (condition.test(it.next())) {
                it.remove();
            }
        }
    }
}
