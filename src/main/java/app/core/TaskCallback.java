/*
 * Receives per-connection events: start, progress, retry, incoming protocol data and errors, each
 * naming the Connection2 that raised it.
 */
package app.core;

public interface TaskCallback {
    void onData(Connection2 connection2, ProtocolData protocolData);

    void onError(Connection2 connection2, RetryableError retryableError);

    void onProgress(Connection2 connection2, int i);

    void onRetry(Connection2 connection2, int i);

    void onStart(Connection2 connection2);
}
