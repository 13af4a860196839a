/*
 * Wraps the response of an MTOP call, extending BaseOutDo with a single data field typed as
 * LbsSceneServiceResponseData; both accessors defer to $ipChange when it is set.
 */
package com.taobao.scene.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class LbsSceneServiceResponse extends BaseOutDo {

	public static transient volatile IpChange $ipChange;

	private LbsSceneServiceResponseData data;

	/**
	 * Overrides the base getData with a narrower return type, so callers get the typed payload
	 * without a cast.
	 */
	@Override
	public LbsSceneServiceResponseData getData() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (LbsSceneServiceResponseData) ipChange.ipc$dispatch(
				"getData.()Lcom/taobao/scene/mtop/LbsSceneServiceResponseData;",
				new Object[] {
					this
				});
		}
		else {
			return data;
		}
	}

	public void setData( LbsSceneServiceResponseData data ) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch(
				"setData.(Lcom/taobao/scene/mtop/LbsSceneServiceResponseData;)V",
				new Object[] {
					this, data
				});
		}
		else {
			this.data = data;
		}
	}
}
