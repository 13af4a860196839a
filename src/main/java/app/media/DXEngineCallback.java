package app.media;

import com.taobao.android.dinamicx.x;

/**
 * 容器中DXEngine 实例操作事件回调
 */
public interface DXEngineCallback {

    /**
     * 引擎创建完毕回调
     */
    void registerDataParsers(x engine);

    /**
     * 注册预定义数据完成之后回调
     */
    void registerDxNodes(x engine);

    /**
     * 注册插件完成之后回调
     */
    void registerWidgetNodes(x engine);

}
