package app.core;

import io.reactivex.functions.BiFunction;

/**
 * Combines one item from each of two zipped sources into one result.
 */
public interface TwoSourceZipper<T1, T2, R> extends BiFunction<T1, T2, R> {
}
