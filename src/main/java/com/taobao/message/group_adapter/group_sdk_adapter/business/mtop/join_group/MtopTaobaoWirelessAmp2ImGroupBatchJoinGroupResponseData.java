/*
 * Describes the batch-join reply: an overall success string, an action code and action info, plus
 * a map from String keys to nested ResultData entries. Each entry carries its own code, info,
 * success string and an untyped value. The outer class and ResultData each declare their own
 * static $ipChange, so a dispatcher set on one does not affect the other. Every accessor in both
 * classes forwards to ipc$dispatch when its class's field is non-null, and otherwise reads or
 * writes the field.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.join_group;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchJoinGroupResponseData implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;
	/**
	 * Kept as a String, unlike the boolean success of the delete reply, so an unset value is null
	 * rather than false.
	 */
	private String success;
	/**
	 * Null until setValue is called; the getter returns this same map reference, so changes made
	 * through it show up in this object.
	 */
	private Map<String, ResultData> value;
	private String actionCode;
	private String actionInfo;

	public String getSuccess(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String)ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", new Object[]{this});
		}
		return this.success;
	}

	public void setSuccess(String success){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", new Object[]{this, success});
			return;
		}
        this.success = success;
	}

	public Map<String,ResultData> getValue(){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			// The raw Map cast accepts any map from the dispatcher; its entries are not checked
			// against ResultData until they are read.
			return (Map)ipChange.ipc$dispatch("getValue.()Ljava/util/Map;", new Object[]{this});
		}
		return this.value;
	}

	public void setValue(Map<String,ResultData> value){
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setValue.(Ljava/util/Map;)V", new Object[]{this, value});
			return;
		}
        this.value = value;
	}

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



	/**
	 * A static nested class, so each entry stands alone with no link to an outer instance. Its
	 * value is an Object whose type this code does not fix, which leaves callers to test or cast
	 * it.
	 */
	public static class ResultData {
		/**
		 * Separate from the outer class's $ipChange: installing one dispatcher leaves the other
		 * class's accessors working on their fields.
		 */
		public static transient volatile IpChange $ipChange;
		private String actionCode;
		private String actionInfo;
		private String success;
		private Object value;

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

		public String getSuccess(){
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				return (String)ipChange.ipc$dispatch("getSuccess.()Ljava/lang/String;", new Object[]{this});
			}
			return this.success;
		}

		public void setSuccess(String success){
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("setSuccess.(Ljava/lang/String;)V", new Object[]{this, success});
				return;
			}
            this.success = success;
		}

		public Object getValue(){
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				// Returned uncast because the field is already Object, so no ClassCastException
				// can arise here.
				return ipChange.ipc$dispatch("getValue.()Ljava/lang/Object;", new Object[]{this});
			}
			return this.value;
		}

		public void setValue(Object value){
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("setValue.(Ljava/lang/Object;)V", new Object[]{this, value});
				return;
			}
            this.value = value;
		}


	}
}
