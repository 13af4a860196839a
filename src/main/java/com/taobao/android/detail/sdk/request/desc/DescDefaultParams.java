/*
 * Builds a fresh parameter map on every call, holding a fixed detail_v value plus any entries in
 * extraParams.
 */
package com.taobao.android.detail.sdk.request.desc;

import com.taobao.android.detail.sdk.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

import app.media.EmptyUtils;

public class DescDefaultParams implements RequestParams {

	public Map<String, String> extraParams;
	public DescDefaultParams(){
		
	}

	@Override
	public HashMap<String, String> toMap() {
		HashMap<String, String> params = new HashMap<>();
		params.put("detail_v", "3.1.8");
		if (!EmptyUtils.isEmptyMap(extraParams)) {
			// These are added after detail_v, so an extra detail_v key overrides the default.
			params.putAll(extraParams);
		}
		return params;
	}

}
