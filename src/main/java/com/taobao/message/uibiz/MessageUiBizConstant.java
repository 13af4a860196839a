package com.taobao.message.uibiz;

/**
 * constant
 */
public class MessageUiBizConstant {

    /**
     * WEEX 回调到原生的事件，事件类型
     */
    public static final String WEEX_CONTAINER_EVENT_TYPE = "WeexContainerEventType";
    /**
     * WEEX 实例 ID
     */
    public static final String WEEX_CONTAINER_INSTANCE_ID = "WeexContainerInstanceId";

    /**
     * WEEX 回调到原生模块的事件，事件动作
     */
    public static final String WEEX_CONTAINER_MODULE_ACTION = "WeexContainerModuleEventAction";
}
