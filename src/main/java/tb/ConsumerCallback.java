package tb;

import io.reactivex.functions.Consumer;

/**
 * A consumer of one value of a stream, under the short name the code subscribes with.
 */
public interface ConsumerCallback<T> extends Consumer<T> {
}
