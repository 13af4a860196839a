/*
 * mtop response wrapper that keeps its payload as a raw fastjson JSONObject and returns it through
 * the overridden getData().
 */
package com.taobao.homeai.search.net.tac;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class TacExecuteResponse extends BaseOutDo implements Serializable
{

	public JSONObject data;

	@Override
	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

}
