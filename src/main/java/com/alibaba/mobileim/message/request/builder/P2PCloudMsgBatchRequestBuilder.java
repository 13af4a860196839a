/*
 * Extends the base request body with a message count and a "uids" list, so that one request can
 * fetch the latest messages for several contacts. Each map entry becomes an [encodedId, maxTime]
 * pair. The key is first converted with AccountUtils.hupanIdToTbId and then encoded by Base64Util.
 */
package com.alibaba.mobileim.message.request.builder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.Base64Util;

import java.util.Map;

/**
 * 获取一批用户的云端消息的request builder<br>
 *     主要为了一个actor(手机端的用户)能够获取他所有会话联系人的最新一批消息<br>
 */
public class P2PCloudMsgBatchRequestBuilder extends BaseRequestBuilder  {
	private static final String TAG = "CloudGetRecentBatchMsgR";
	/**
	 * 需要获取多少条消息
	 */
	public P2PCloudMsgBatchRequestBuilder setCount(int count) {
		try {
			jsonObject.put("count", count);
		} catch (JSONException e) {
			WxLog.e(TAG, e.getMessage());
		}
		return this;
	}
	/**
	 * 需要获取哪些用户(uid)的消息
	 * <br>及各自最大的时间
	 */
	public P2PCloudMsgBatchRequestBuilder setUserIds(Map<String,Long> uids) {
		// A null or empty map leaves "uids" unset rather than writing an empty array.
		if(uids==null || uids.isEmpty()) return this;
		try {
			JSONArray uidsJArray = new JSONArray();
			for (Map.Entry<String, Long> userIdEntry : uids.entrySet()) {
				JSONArray userIdAry = new JSONArray();
				String userId=userIdEntry.getKey();
				userId = AccountUtils.hupanIdToTbId(userId);
				//注意一定要转换成base64串
				String encodeId = Base64Util.fetchEcodeLongUserId(userId);
				
				// Unboxing a null map value throws, and the catch only logs it. In that case
				// "uids" is not written at all, even for users already processed.
				long maxTime = userIdEntry.getValue();

				userIdAry.add(encodeId);
				userIdAry.add(maxTime);	
				
				uidsJArray.add(userIdAry);
				
			}
			// The pair order follows the map's iteration order.
			jsonObject.put("uids", uidsJArray);
		} catch (Exception e) {
			WxLog.e(TAG, e.getMessage());
		}

		return this;
	}

}
