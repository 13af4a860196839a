/*
 * Adds single-conversation paging keys to the base body: uid, count, a btime/etime time window and
 * a next_key cursor. setActor and setPwd are overridden only to return this subclass type, so a
 * chain keeps access to the paging setters. removeNextKey deletes the cursor so that a reused
 * builder starts again from the first page.
 */
package com.alibaba.mobileim.message.request.builder;

public class P2PCloudMsgRequestBuilder extends BaseRequestBuilder {
	@Override
	public P2PCloudMsgRequestBuilder setActor(String actor) {
		try {
			jsonObject.put("actor", actor);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * 需要获取多少条消息
	 */
	public P2PCloudMsgRequestBuilder setCount(int count) {
		try {
			jsonObject.put("count", count);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	/**
	 * 最大的时间
	 */
	public P2PCloudMsgRequestBuilder setEtime(long etime) {
		try {
			jsonObject.put("etime", etime);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	/**
	 * 需要获取哪些用户(uid)的消息
	 */
	public P2PCloudMsgRequestBuilder setUserId(String userId) {
		// The uid is stored exactly as given, with no id conversion or encoding, unlike the batch
		// builder.
		try {
			jsonObject.put("uid", userId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	/**
	 * 上次翻页的key
	 */
	public P2PCloudMsgRequestBuilder setNextkey(String nextKey) {
		try {
			jsonObject.put("next_key", nextKey);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public P2PCloudMsgRequestBuilder removeNextKey() {
		// Removing an absent key does nothing, so this can be called on any builder.
		jsonObject.remove("next_key");
		return this;
	}
	
	/**
	 * 起始时间
	 */
	public P2PCloudMsgRequestBuilder setBtime(long btime) {
		try {
			jsonObject.put("btime", btime);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	@Override
	public P2PCloudMsgRequestBuilder setPwd(String pwd) {
		try {
			jsonObject.put("pwd", pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
}
