/*
 * Declares the template-sync service: callers register ISyncLisenter objects to hear onSync on
 * each template update, then read the layout, weex script or layout style for a message type, and
 * remove listeners when finished.
 */
package com.taobao.message.uibiz.service.templatesync;

/**
 * 模版同步的服务，需要业务在SyncLisenter里，得到模版同步后进行组件刷新适配
 */
public interface ITemplateSyncService {

    String NAMESPACE = "tbmessage";

    String LAYOUT_STYLE_BUBBLE = "bubble";
    String LAYOUT_STYLE_CARD = "card";

    /**
     * 模版更新
     */
    public interface ISyncLisenter{
        void onSync();
    }

    /**
     * 监听模版同步
     */
    void addSyncLisenter(ISyncLisenter lisenter);

    /**
     * 返回该msgType对应的模版
     */
    String getLayout(int msgType);

    /**
     * 是否包含该msgType的模版
     */
    boolean containLayout(int msgType);

    /**
     * 该模版对应的weex样式
     */
    String getWeexJs(int msgType);

    /**
     * 返回气泡类型
     */
    String getLayoutStyle(String type);

    /**
     * 移除监听
     */
    void removeSyncLisenter(ISyncLisenter lisenter);
}
