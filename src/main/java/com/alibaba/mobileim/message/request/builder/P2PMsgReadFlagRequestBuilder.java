/*
 * Adds the "msgs" array and the "toid" receiver id to the base body for the read-flag request;
 * both setters return void, so they cannot be chained.
 */
package com.alibaba.mobileim.message.request.builder;

import com.alibaba.fastjson.JSONArray;

public class P2PMsgReadFlagRequestBuilder extends BaseRequestBuilder{
	
	/**
	 *  设置需要标记为已读的消息
	 */
	public void setMsgs(JSONArray msgs) {
		try {
			jsonObject.put("msgs", msgs);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	
	/**
	 *  设置消息接收者的id
	 */
	public  void setMsgReceiverId(String msgReceiverId) {
		try {
			jsonObject.put("toid", msgReceiverId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
