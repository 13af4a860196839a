package app.media;

/**
 * Not java.util.function.LongConsumer: this one also takes an object before the long.
 */
public interface LongConsumer<T> {
    /**
     * Performs this operation on the given arguments.
     *
     * @param first the first argument
     * @param second the second argument
     */
    void accept(T first, long second);
}
