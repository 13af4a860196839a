package com.alibaba.ariver.tools;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.tools.core.jsapiintercept.RVToolsJsApiInterceptorManager;
import com.alibaba.ariver.tools.message.PooledMessage;

import app.core.WebSocketConnection;

/**
 * rv调试管理器
 */
@DefaultImpl("com.alibaba.ariver.tools.DefaultRVToolsManagerImpl")
public interface RVToolsManager extends Proxiable {

    /**
     * 组件安装，与pc端建立连接
     */
    RVToolsManager install(StartClientBundle startClientBundle);

    /**
     * 绑定App
     */
    RVToolsManager bindApp(App app);

    /**
     * 绑定宿主
     */
    RVToolsManager bindActivity(FragmentActivity activity);

    /**
     * 获取绑定的App
     */
    App getBindApp();

    /**
     * 获取绑定的Activity
     */
    FragmentActivity getBindActivity();

    /**
     * 卸载RV调试功能组件
     */
    void uninstall();

    /**
     * 是否开启RV调试
     */
    boolean isEnableRVTools();

    /**
     * 设置RV调试的开关
     */
    void enableRVTools(boolean enable);

    /**
     * 上报操作事件给pc
     */
    void dispatchOperationMessage(PooledMessage operationMessage);

    /**
     * 上报指定发送时间的操作事件
     */
    void dispatchOperationMessage(PooledMessage operationMessage, long sendTime);

    /**
     * 获取上下文
     */
    RVToolsContext getContext();

    /**
     * 获取JsApi拦截器管理器
     */
    RVToolsJsApiInterceptorManager getJsApiInterceptorManager();

    /**
     * 获取socket对象
     */
    WebSocketConnection getWebSocketWrapper();

    /**
     * 获取绑定App的appId
     */
    String getCurrentAppId();
}
