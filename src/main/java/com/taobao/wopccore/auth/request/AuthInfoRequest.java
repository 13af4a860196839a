/*
 * Fetches display information for an app key and maps the JSON data object to a WopcAuthInfo
 * holding a user id, title, logo and a newline-joined hint message. AuthInfoParams sends only the
 * app key. configMtopRequest adds the session and ecode requirements after the base setup, and
 * configMtopResponse hands the raw response to parseAuthInfo. A set $ipChange handler takes over
 * each hook, and ipc$super exposes only the superclass configMtopRequest to it.
 */
package com.taobao.wopccore.auth.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.auth.model.WopcAuthInfo;
import com.taobao.wopccore.network.SyncMtopRequestClient;
import com.taobao.wopccore.network.RequestParams2;

import java.util.HashMap;
import java.util.Iterator;

import mtopsdk.mtop.domain.MtopRequest;

public class AuthInfoRequest extends SyncMtopRequestClient {
	public static transient volatile IpChange $ipChange;

	@Override
	public Object configMtopResponse(String str) {
		return parseAuthInfo(str);
	}

	public AuthInfoRequest(AuthInfoParams authInfoParams) {
		super(authInfoParams);
	}

	@Override
	public String getApiName() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange
		? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this})
		: "mtop.taobao.top.appinfo.get";
	}

	@Override
	public String getApiVersion() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange
		? (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this})
		: "1.0";
	}

	@Override
	public void configMtopRequest(MtopRequest mtopRequest) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("configMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
			return;
		}
		// Runs the base setup first so the two flags set next are not undone by it.
		super.configMtopRequest(mtopRequest);
		mtopRequest.setNeedSession(true);
		mtopRequest.setNeedEcode(true);
	}

	public WopcAuthInfo parseAuthInfo(String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (WopcAuthInfo) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/wopccore/auth/model/WopcAuthInfo;", new Object[]{this, str});
		}
		// A null or empty data object gives null, so callers must handle a missing result.
		JSONObject jSONObject = JSON.parseObject(str).getJSONObject("data");
		if (jSONObject == null || jSONObject.isEmpty()) {
			return null;
		}
		WopcAuthInfo wopcAuthInfo = new WopcAuthInfo();
		wopcAuthInfo.userId = jSONObject.getString("userId");
		wopcAuthInfo.title = jSONObject.getString("title");
		wopcAuthInfo.logo = jSONObject.getString("logo");
		JSONArray jSONArray = jSONObject.getJSONArray("authHint");
		StringBuilder sb = new StringBuilder();
		// An absent authHint array is replaced by an empty iterator, so the loop runs zero times
		// and message ends up as an empty string.
		Iterator it = jSONArray != null ? jSONArray.iterator() : new JSONArray().iterator();
		while (it.hasNext()) {
			// Each hint gets a newline after it, the last one included: hints a and b give a,
			// newline, b, newline.
			sb.append(it.next().toString()).append("\n");
		}
		wopcAuthInfo.message = sb.toString();
		return wopcAuthInfo;
	}

	/**
	 * Only configMtopRequest has a super$ bridge here. Any key whose hashCode matches no case
	 * throws InstantReloadException, which reports the key and its hash.
	 */
	public static Object ipc$super(AuthInfoRequest request, String methodKey, Object... args) throws InstantReloadException {
		switch (methodKey.hashCode()) {
			case -780910161:
				request.super$configMtopRequest((MtopRequest) args[0]);
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/wopccore/auth/request/b"));
		}
	}

	public static class AuthInfoParams extends RequestParams2 {
		public static transient volatile IpChange $ipChange;
		private String appKey;

		public AuthInfoParams(String str) {
			this.appKey = str;
		}

		@Override
		public HashMap<String, String> toMap() {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				return (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[]{this});
			}
			HashMap<String, String> hashMap = new HashMap<>();
			// Sent under the lowercase key appkey.
			hashMap.put("appkey", this.appKey);
			return hashMap;
		}
	}

	private void super$configMtopRequest(MtopRequest mtopRequest) {
		super.configMtopRequest(mtopRequest);
	}
}
