package app.media;

import io.reactivex.functions.Function;

/**
 * Maps each value of a stream to another; RxJava's Function under the name the files use.
 */
public interface ComponentMapper<T, R> extends Function<T, R> {
}
