package app.media;

/**
 * Callback taking two independently typed arguments and returning nothing.
 */
public interface BiConsumerLike<T, U> {
    /**
     * Performs this operation on the given arguments.
     *
     * @param first the first argument
     * @param second the second argument
     */
    void accept(T first, U second);
}
