/*
 * Subclass of the dinamicx class t whose constructor accepts a FeedsManager but neither stores nor
 * uses it.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class DefaultLiquidHolder extends com.taobao.android.dinamicx.t {
    public static transient volatile IpChange $ipChange;


    public DefaultLiquidHolder(FeedsManager providerQueryAdapter) {
    }
}
