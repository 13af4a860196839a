/*
 * Holds two string constants: a tag prefix that ends in a dot, and a separate tag for performance.
 */
package com.taobao.message.datasdk.ripple;

import com.android.alibaba.ip.runtime.IpChange;

public class RippleSDKConstant {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "RippleSDK.";
    public static final String TAG_PERFORMANCE = "RippleSDKPerf";
}
