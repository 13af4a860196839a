/*
 * Item type of the Observable returned by TargetBinder's object-data bind.
 */
package com.taobao.message.container.annotation.model;

import com.android.alibaba.ip.runtime.IpChange;

public class InjectResult {

    public static transient volatile IpChange $ipChange;
}
