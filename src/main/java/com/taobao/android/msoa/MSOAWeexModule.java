/*
 * Declares a Weex module with no members beyond its $ipChange dispatch field.
 */
package com.taobao.android.msoa;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.common.WXModule;

public class MSOAWeexModule extends WXModule {
    public static transient volatile IpChange $ipChange;
}
