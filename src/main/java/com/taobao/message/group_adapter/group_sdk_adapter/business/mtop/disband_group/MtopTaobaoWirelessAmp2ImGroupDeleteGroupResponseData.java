/*
 * Carries the outcome of a delete-group call as an action code, an action info string and a
 * boolean success flag. Each getter and setter goes through ipc$dispatch when the static $ipChange
 * is non-null, and only otherwise reads or writes its field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.disband_group;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupDeleteGroupResponseData implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	private String actionCode;
	private String actionInfo;
	/**
	 * A primitive boolean, so an instance whose success was never set reads false; the batch-join
	 * reply keeps success as a String instead.
	 */
	private boolean success;

	public String getActionCode(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String)ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", new Object[]{this});
		}
		return this.actionCode;
	}

	public void setActionCode(String actionCode){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", new Object[]{this, actionCode});
			return;
		}
        this.actionCode = actionCode;
	}

	public String getActionInfo(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String)ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", new Object[]{this});
		}
		return this.actionInfo;
	}

	public void setActionInfo(String actionInfo){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", new Object[]{this, actionInfo});
			return;
		}
        this.actionInfo = actionInfo;
	}

	public boolean isSuccess(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// Unboxing the dispatched result throws NullPointerException if ipc$dispatch returns
			// null.
			return ((Boolean)ipChange.ipc$dispatch("isSuccess.()Z", new Object[]{this})).booleanValue();
		}
		return this.success;
	}

	public void setSuccess(boolean success){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// Boxed so it fits the Object[] argument array passed to ipc$dispatch.
			ipChange.ipc$dispatch("setSuccess.(Z)V", new Object[]{this, new Boolean(success)});
			return;
		}
        this.success = success;
	}


}
