package com.taobao.message.container.common.custom.appfrm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Java 8's functional helpers for the code that runs on older Android: a function, a consumer and
 * a predicate, and walking or filtering a collection or a map's entries with them.
 */
public class JAVA8 {

    public interface Function<T, R> {
        R apply(T t);
    }

    public interface Consumer<T> {
        void accept(T t);
    }

    public interface Predicate<T> {
        boolean test(T t);
    }

    /** Hands each element to the consumer, in the collection's order; a null collection has none. */
    public static <T> void forEach(Collection<T> collection, Consumer<T> consumer) {
        if (collection == null || consumer == null) {
            return;
        }
        for (T t : collection) {
            consumer.accept(t);
        }
    }

    /** Hands each entry of the map to the consumer. */
    public static <K, V> void forEach(Map<K, V> map, Consumer<Map.Entry<K, V>> consumer) {
        if (map == null) {
            return;
        }
        forEach(map.entrySet(), consumer);
    }

    /** A new list of the elements the predicate passes, in their order. */
    public static <T> List<T> filter(Collection<T> collection, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        if (collection == null || predicate == null) {
            return result;
        }
        for (T t : collection) {
            if (predicate.test(t)) {
                result.add(t);
            }
        }
        return result;
    }
}
