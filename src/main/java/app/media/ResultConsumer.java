package app.media;

import io.reactivex.functions.Consumer;

/**
 * Receives each value of a stream; RxJava's Consumer under the name the files use.
 */
public interface ResultConsumer<T> extends Consumer<T> {
}
