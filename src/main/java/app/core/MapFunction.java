package app.core;

import io.reactivex.functions.Function;

/**
 * The mapping function the code hands to RxJava's map and flatMap.
 */
public interface MapFunction<T, R> extends Function<T, R> {
}
