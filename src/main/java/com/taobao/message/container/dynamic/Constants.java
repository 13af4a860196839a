/*
 * Shared string constants for the dynamic container: a log tag, event names for back press,
 * activity result and permission result, and the async strategy name.
 */
package com.taobao.message.container.dynamic;

import com.android.alibaba.ip.runtime.IpChange;

public class Constants {

    public static transient volatile IpChange $ipChange;
    public static final String TAG = "container_dynamic";

    /**
     * Backing event
     */
    public static final String EVENT_ON_BACKPRESS = "event.base.container.onBackPress";
    public static final String EVENT_ON_ACTIVITY_RESULT = "event.base.container.onActivityResult";
    public static final String EVENT_ON_PERMISSION_RESULT = "event.base.container.onPermissionResult";

    public static class AsyncStrategy {

        public static transient volatile IpChange $ipChange;
        /**
         * Default strategy for BaseAsyncFactory, also passed by ClassPool.preload and
         * SimpleAsyncComponent.
         */
        public static final String SERVICEHUB = "servicehub";
    }
}
