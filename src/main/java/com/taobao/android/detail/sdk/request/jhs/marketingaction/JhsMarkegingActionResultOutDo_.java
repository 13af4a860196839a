/*
 * Carries the response body of the marketing action call, keeping the parsed result in a single
 * data field.
 */
package com.taobao.android.detail.sdk.request.jhs.marketingaction;

import mtopsdk.mtop.domain.BaseOutDo;

public class JhsMarkegingActionResultOutDo_ extends BaseOutDo {

  private JhsMarkegingActionResult data;

	@Override
	public JhsMarkegingActionResult getData() {
		return this.data;
	}

	public void setData(JhsMarkegingActionResult data) {
		this.data = data;
	}
    
}
