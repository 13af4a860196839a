/*
 * Final class whose only member is the static $ipChange field; it holds no state.
 */
package com.alibaba.triver.alibaba.api.ucc;

import com.android.alibaba.ip.runtime.IpChange;

public final class UccBridgeExtension$4 {
    public static transient volatile IpChange $ipChange;
}
