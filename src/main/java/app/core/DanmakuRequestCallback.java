package app.core;

/**
 * Told the result of a request handed to a listener, or that it failed.
 */
public interface DanmakuRequestCallback<R> {
    void onResult(R result, DanmakuResultListener listener);

    void onEventException(DanmakuResultListener listener);
}
