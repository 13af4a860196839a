package tb;

/**
 * A consumer of one value of a stream, under another short name the code subscribes with (as
 * ConsumerCallback).
 */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
}
