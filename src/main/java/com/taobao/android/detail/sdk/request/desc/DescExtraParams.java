/*
 * Supplies one name/value request parameter in a map that is created on first use and kept.
 */
package com.taobao.android.detail.sdk.request.desc;

import com.taobao.android.detail.sdk.request.RequestParams;

import java.util.HashMap;

public class DescExtraParams implements RequestParams {
	private HashMap<String, String> params;
	public String name;
	public String value;
	@Override
	public HashMap<String, String> toMap() {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Earlier keys stay in the map, so changing name between calls adds keys.
		params.put(name, value);
		return params;
	}
}
