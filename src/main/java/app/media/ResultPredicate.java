package app.media;

import io.reactivex.functions.Predicate;

/**
 * Tells which values of a stream go on; RxJava's Predicate under the name the files use.
 */
public interface ResultPredicate<T> extends Predicate<T> {
}
