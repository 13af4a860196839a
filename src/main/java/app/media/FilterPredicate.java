package app.media;

import io.reactivex.functions.Predicate;

/**
 * Tells which values of a stream pass; RxJava's Predicate under the name the files use.
 */
public interface FilterPredicate<T> extends Predicate<T> {
}
