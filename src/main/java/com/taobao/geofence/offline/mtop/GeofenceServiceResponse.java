/*
 * An MTOP response whose payload is a GeofenceServiceResponseData. getData overrides the base
 * getter with that narrower type, and both accessors defer to $ipChange when it is set.
 */
package com.taobao.geofence.offline.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class GeofenceServiceResponse extends BaseOutDo{
	public static transient volatile IpChange $ipChange;
	private GeofenceServiceResponseData data;

	@Override
	public GeofenceServiceResponseData getData() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (GeofenceServiceResponseData) ipChange.ipc$dispatch(
					"getData.()Lcom/taobao/geofence/offline/mtop/GeofenceServiceResponseData;", new Object[]{this});
		}
		return data;
	}

	public void setData(GeofenceServiceResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setData.(Lcom/taobao/geofence/offline/mtop/GeofenceServiceResponseData;)V",
					new Object[]{this, data});
			return;
		}
		// Stores the reference as given, null included, and getData then returns that same object.
		this.data = data;
	}
	
}
