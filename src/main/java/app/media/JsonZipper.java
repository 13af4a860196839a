package app.media;

import io.reactivex.functions.BiFunction;

/**
 * Joins one value of each of two streams into one (the zip step of Observable.zip).
 */
public interface JsonZipper<T1, T2, R> extends BiFunction<T1, T2, R> {
}
