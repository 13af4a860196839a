package app.media;

import io.reactivex.functions.Function;

/**
 * Turns each value of a stream into another; RxJava's Function under the name the files use.
 */
public interface ValueMapper<T, R> extends Function<T, R> {
}
