package app.media;

/**
 * Tells whether a failed fetch is tried again.
 */
public interface RetryPolicy {

    boolean shouldRetry(int attempt, Exception error);
}
