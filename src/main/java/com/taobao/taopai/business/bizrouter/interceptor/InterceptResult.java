/*
 * Value a handler returns to BizRouterInterceptor: handled is OR-ed into its result, and stopChain
 * ends the key walk.
 */
package com.taobao.taopai.business.bizrouter.interceptor;

import com.android.alibaba.ip.runtime.IpChange;

public class InterceptResult {
    public static transient volatile IpChange $ipChange;
    public boolean handled;
    public boolean stopChain;

    public InterceptResult(boolean handled, boolean stopChain) {
        this.handled = handled;
        this.stopChain = stopChain;
    }
}
