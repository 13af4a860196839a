/*
 * An MTOP response whose payload is a single string. getData overrides the base getter with a
 * String return type, and both accessors defer to $ipChange when it is set.
 */
package com.taobao.geofence.offline.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class GeofenceServiceCallbackResponse extends BaseOutDo{
	public static transient volatile IpChange $ipChange;
	private String data;

	@Override
	public String getData() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (String) ipChange.ipc$dispatch("getData.()Ljava/lang/String;", new Object[]{this});
		}
		return data;
	}

	/**
	 * Like getData, this hands the call to $ipChange when that is set; otherwise it stores the
	 * value as given, null included.
	 */
	public void setData(String data) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setData.(Ljava/lang/String;)V", new Object[]{this, data});
			return;
		}
		this.data = data;
	}
	
}
