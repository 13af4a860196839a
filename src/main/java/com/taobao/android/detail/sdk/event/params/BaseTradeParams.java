/*
 * Carries no instance data; only a static IpChange hook is declared.
 */
package com.taobao.android.detail.sdk.event.params;

import com.android.alibaba.ip.runtime.IpChange;

public class BaseTradeParams {

    public static transient volatile IpChange $ipChange;

}
