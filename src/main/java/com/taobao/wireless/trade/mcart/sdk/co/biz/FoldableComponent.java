/*
 * Reads fold-related values (title, next title, folded flag) from the component's fields object,
 * returning null or false when fields is absent.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class FoldableComponent extends Component {

	public FoldableComponent(JSONObject data, CartFrom from) {
		super(data, from);
	}
	
	public String getTitle(){
		return fields != null ? fields.getString("title") : null;
	}
	
	public String getNextTitle(){
		return fields != null ? fields.getString("nextTitle") : null;
	}
	
	/**
	 * Boolean.parseBoolean yields true only for a case-insensitive "true"; a missing key, null
	 * fields or any other text gives false.
	 */
	public boolean isFolded(){
		return Boolean.parseBoolean(fields != null ? fields.getString("folded") : null);
	}
	
	@Override
	public String toString() {
		// Serializes the whole raw data, not just fields, and gives an empty string when data is
		// null.
		return data != null ? data.toJSONString() : "";
	}
}
