/*
 * Holds the string keys for one configuration namespace and the two switch entries read under it,
 * shared as constants.
 */
package com.taobao.message.container.common;

import com.android.alibaba.ip.runtime.IpChange;

public class Constants {
    public static transient volatile IpChange $ipChange;
    public static final String CONFIG_NAMESPACE = "mpm_container_switch";
    public static final String CONFIG_KEY_CATCH_LIFECYCLE = "catchlifecycle";
    public static final String CONFIG_KEY_ZCACHE = "usezcache";
}
