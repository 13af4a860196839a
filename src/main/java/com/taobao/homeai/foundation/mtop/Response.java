/*
 * Typed MTOP response: getData returns whatever setData stored, and the raw JSONObject is kept
 * separately, with neither setter changing the other.
 */
package com.taobao.homeai.foundation.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

import org.json.JSONObject;

public class Response<T> extends BaseOutDo {
	private T data;
	private JSONObject jsonData;
	
	public void setData(T data){
		this.data = data;
	}
	
	public JSONObject getJSONData() {
		return jsonData;
	}

	public void setJSONData(JSONObject data){
		this.jsonData = data;
	}

	@Override
	public T getData(){
		return data;
	}
}
