/*
 * Carries the response body of the marketing get call, keeping the parsed result in one data
 * field.
 */
package com.taobao.android.detail.sdk.request.jhs.marketing;

import mtopsdk.mtop.domain.BaseOutDo;

public class JhsMarkegingResultOutDo_ extends BaseOutDo {

  private JhsMarkegingResult data;

	@Override
	public JhsMarkegingResult getData() {
		return this.data;
	}

	public void setData(JhsMarkegingResult data) {
		this.data = data;
	}
    
}
