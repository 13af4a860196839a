// Stand-in for the cashier SDK's channel info (com.alipay.android.msp.framework.constraints.IChannelInfo): the app key a host channel gives the cashier's requests.
package com.alipay.android.msp.framework.constraints;

public interface IChannelInfo {
    String getAppKey();
}
