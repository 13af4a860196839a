/*
 * Response wrapper whose data field holds the EndorsementResult that the endorsement client's
 * onSuccess forwards.
 */
package com.taobao.android.detail.sdk.request.endorsement;

import mtopsdk.mtop.domain.BaseOutDo;

public class EndorsementResultOutDo_ extends BaseOutDo {

	private EndorsementResult data;

	@Override
	public EndorsementResult getData() {
		return data;
	}

	public void setData(EndorsementResult data) {
		this.data = data;
	}
}
