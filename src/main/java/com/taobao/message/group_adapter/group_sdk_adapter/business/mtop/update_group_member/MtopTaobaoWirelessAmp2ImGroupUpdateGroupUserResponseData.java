/*
 * Carries the reply data of the update operation: an action code, action info text, a success flag
 * and the returned GroupUserDTO, each with a getter and a setter. Each accessor defers to
 * $ipChange when it is set, and otherwise reads or writes its own field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.update_group_member;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.group_adapter.remote_model.GroupUserDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * mtop回包数据
 *
 */
public class MtopTaobaoWirelessAmp2ImGroupUpdateGroupUserResponseData implements IMTOPDataObject {

	public static transient volatile IpChange $ipChange;

	private String actionCode;
	private String actionInfo;
	/**
	 * A primitive, so it reads false until set. Unlike the other three fields it can never be
	 * null.
	 */
	private boolean success;
	private GroupUserDTO value;

	public String getActionCode() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getActionCode.()Ljava/lang/String;", new Object[]{this});
		}
		return this.actionCode;
	}
	public void setActionCode(String actionCode) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setActionCode.(Ljava/lang/String;)V", new Object[]{this,actionCode});
			return;
		}
		this.actionCode = actionCode;
	}

	public String getActionInfo() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getActionInfo.()Ljava/lang/String;", new Object[]{this});
		}
		return this.actionInfo;
	}
	public void setActionInfo(String actionInfo) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setActionInfo.(Ljava/lang/String;)V", new Object[]{this,actionInfo});
			return;
		}
		this.actionInfo = actionInfo;
	}

	public boolean isSuccess() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The dispatcher's Object result is unboxed to boolean, so a null result throws
			// NullPointerException.
			return (boolean) ipChange.ipc$dispatch("isSuccess.()Z", new Object[]{this});
		}
		return this.success;
	}
	public void setSuccess(boolean success) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// Boxed because ipc$dispatch takes its arguments as an Object array.
			ipChange.ipc$dispatch("setSuccess.(Z)V", new Object[]{this,new Boolean(success)});
			return;
		}
		this.success = success;
	}

	public GroupUserDTO getValue() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (GroupUserDTO) ipChange.ipc$dispatch("getValue.()Lcom/taobao/message/group_adapter/remote_model/GroupUserDTO;", new Object[]{this});
		}
		// Returns the stored GroupUserDTO reference itself, so changes made through it show in
		// this object.
		return this.value;
	}
	public void setValue(GroupUserDTO value) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setValue.(Lcom/taobao/message/group_adapter/remote_model/GroupUserDTO;)V", new Object[]{this,value});
			return;
		}
		this.value = value;
	}
}
