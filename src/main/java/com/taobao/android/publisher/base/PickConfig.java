/*
 * Pick settings shared by BaseActivity; bizType comes from pickBizType, defaulting to 0.
 */
package com.taobao.android.publisher.base;

import com.android.alibaba.ip.runtime.IpChange;

public class PickConfig {
    public transient static volatile IpChange $ipChange;
    public int bizType;
}
