package app.core;

/**
 * Takes a request of the player's parts (a barrage input...) with the callback told of its
 * result.
 */
public interface DanmakuResultListener<T> {
    void onDanmakuReady(T request, DanmakuRequestCallback callback);
}
