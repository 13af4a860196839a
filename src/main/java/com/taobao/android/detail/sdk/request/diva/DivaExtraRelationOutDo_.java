/*
 * Response type passed to startRequest, whose getData narrows the base class's return type to
 * DivaExtraRelation.
 */
package com.taobao.android.detail.sdk.request.diva;

import mtopsdk.mtop.domain.BaseOutDo;

public class DivaExtraRelationOutDo_ extends BaseOutDo{

	private DivaExtraRelation data;

	@Override
	public DivaExtraRelation getData() {
		return data;
	}

	public void setData(DivaExtraRelation data) {
		this.data = data;
	}
}
