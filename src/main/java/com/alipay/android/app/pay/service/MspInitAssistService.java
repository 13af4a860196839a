/*
 * Builds the concrete implementation through a static factory and offers a channel-info accessor
 * that returns null unless overridden; both methods first hand the call to the static dispatcher
 * when one is set.
 */
package com.alipay.android.app.pay.service;

import android.support.annotation.Nullable;

import com.alipay.android.app.pay.MspInitAssistServiceImpl;
import com.alipay.android.msp.framework.constraints.IChannelInfo;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class MspInitAssistService {
	/**
	 * While non-null, both methods return the dispatcher's result instead of running their own
	 * body.
	 */
	public static transient volatile IpChange $ipChange;

    @Nullable
    public static MspInitAssistService getSdkInstance() {
    	IpChange ipChange = $ipChange;
    	if (ipChange != null && ipChange instanceof IpChange) {
    		return (MspInitAssistService)ipChange.ipc$dispatch("getSdkInstance.()Lcom/alipay/android/app/pay/service/MspInitAssistService;", new Object[0]);
    	}
    	// Each call creates a new instance, nothing is cached.
    	return new MspInitAssistServiceImpl();
    }

    public IChannelInfo getChannelInfo() {
    	IpChange ipChange = $ipChange;
    	if (ipChange != null && ipChange instanceof IpChange) {
    		return (IChannelInfo)ipChange.ipc$dispatch("getChannelInfo.()Lcom/alipay/android/msp/framework/constraints/IChannelInfo;", new Object[]{this});
    	}
        // Callers must handle null here.
        return null;
    }
}
