package app.media;

/**
 * Receives tracking events; params may be empty and are passed on as given.
 */
public interface ClickTracker2 {

    /**
     * 事件埋点
     * @param pageName 页面名称
     * @param type 埋点类型
     * @param params 其它参数
     */
    void trackEvent(String pageName, String type, String... params);

}
