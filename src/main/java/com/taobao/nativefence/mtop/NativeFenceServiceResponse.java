/*
 * Holds the parsed reply of the fence-download call, since queryFenceService gives this class to
 * startRequest. The payload sits in data, whose result carries the fence list, and getData and
 * setData defer to $ipChange when it is set.
 */
package com.taobao.nativefence.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class NativeFenceServiceResponse extends BaseOutDo {
	public static transient volatile IpChange $ipChange;
	public NativeFenceServiceResponseData data;

	public NativeFenceServiceResponse() {
	}

	/**
	 * Returns the narrower NativeFenceServiceResponseData type in place of the base class's return
	 * type.
	 */
	@Override
	public NativeFenceServiceResponseData getData() {
		IpChange change = $ipChange;
		return change != null?(NativeFenceServiceResponseData)change.ipc$dispatch("getData.()Lcom/taobao/nativefence/mtop/NativeFenceServiceResponseData;", new Object[] { this }):this.data;
	}

	public void setData(NativeFenceServiceResponseData data) {
		IpChange change = $ipChange;
		if(change != null) {
			change.ipc$dispatch("setData.(Lcom/taobao/nativefence/mtop/NativeFenceServiceResponseData;)V", new Object[] { this, data });
		} else {
			this.data = data;
		}
	}
}
