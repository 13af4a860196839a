package app.media;

/**
 * Load async request callback.
 */
public interface LoadCallback<T, S> {
    /**
     * T is not used here; only the result type S reaches the callback.
     */
    void onResult(boolean success, S result);
}
