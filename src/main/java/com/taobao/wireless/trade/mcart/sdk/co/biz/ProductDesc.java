/*
 * Wraps a required JSON object and reads its description and picture strings from it.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;

public class ProductDesc {
	private JSONObject json;
	public ProductDesc(JSONObject attached) {
		// Rejecting null here keeps json non-null for every getter afterwards.
		if(attached == null){
			throw  new IllegalStateException();
		}
		this.json = attached;
	}
	public String getDesc(){
		return json == null ? null : json.getString("desc");
	}
	public String getPic() {
		return json == null ? null : json.getString("pic");
	}
}
