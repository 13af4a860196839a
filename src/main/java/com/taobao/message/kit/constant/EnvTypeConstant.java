/*
 * Integer codes for the online, prepare and test environments: 0, 1 and 2.
 */
package com.taobao.message.kit.constant;

import com.android.alibaba.ip.runtime.IpChange;

/**
 *
 * 基础能力项常量定义
 */
public class EnvTypeConstant {
    public static transient volatile IpChange $ipChange;

    public static final int TYPE_ONLINE = 0;

    public static final int TYPE_PREPARE = 1;

    public static final int TYPE_TEST = 2;
}
