package app.core;

import io.reactivex.functions.Function3;

/**
 * Combines one item from each of three zipped sources into one result.
 */
public interface ThreeSourceZipper<T1, T2, T3, R> extends Function3<T1, T2, T3, R> {
}
