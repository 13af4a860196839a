package app.core;

/**
 * Artisan 控件事件监听回调 接口定义
 */

public interface EventListener2 {
    /**
     * 接口方法：非详细事件触发
     */
    void onEvent(String itemId, String eventType);

    /**
     * 接口方法：详细事件触发
     */
    void onEventDetail(String itemId, String eventType, String detail);

}
