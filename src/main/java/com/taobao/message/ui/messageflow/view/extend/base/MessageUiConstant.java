/*
 * Holds the string keys that name, address and type events passed between the message UI and the
 * weex container, so both sides use the same names.
 */
package com.taobao.message.ui.messageflow.view.extend.base;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageUiConstant {

    public static transient volatile IpChange $ipChange;

    /**
     * Keys of events exchanged with the weex container.
     */
    public static final String WEEX_CONTAINER_EVENT = "WeexContainerModuleEvent";
    public static final String WEEX_CONTAINER_INSTANCE_ID = "WeexContainerInstanceId";
    public static final String WEEX_CONTAINER_EVENT_TYPE = "WeexContainerEventType";
}
