/*
 * Holds only a static IpChange field and no other members.
 */
package com.taobao.message.container.common.action.support;

import com.android.alibaba.ip.runtime.IpChange;

public class SubscriberMethodFinder {
    public static transient volatile IpChange $ipChange;
}
