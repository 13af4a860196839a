package app.media;

/**
 * 日志事件回调
 */
public interface LogEventListener {

    /**
     * Listeners are registered per event type through LogManager.registerListener.
     */
    void onEvent(String type, String action, LogPayload payload);
}
