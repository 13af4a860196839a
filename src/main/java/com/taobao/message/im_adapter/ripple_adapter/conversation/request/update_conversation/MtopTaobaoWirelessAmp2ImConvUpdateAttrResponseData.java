/*
 * Carries the outcome of the conversation attribute update as one primitive boolean, read through
 * isResult and written through setResult, each forwarding to $ipChange when it is set.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.update_conversation;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImConvUpdateAttrResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    
	/**
	 * Primitive, so it reads false when never set rather than null.
	 */
	private boolean result;


	public boolean isResult() {
		IpChange change = $ipChange;
		if (change != null) {
			return ((Boolean) change.ipc$dispatch("isResult.()Z", new Object[]{this})).booleanValue();
		}
		return result;
	}


	public void setResult(boolean result) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("setResult.(Z)V", new Object[]{this, new Boolean(result)});
			return;
		}
		this.result = result;
	}

}
