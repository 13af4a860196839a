/*
 * Fetches the open-link authorization details for an app key and maps the JSON data object to a
 * WopcOpenLinkAuthInfo. That object carries a user id, title, logo, protocol name, protocol URL
 * and a newline-joined hint message. OpenLinkAuthParams supplies the app key, configMtopRequest
 * layers the session and ecode flags over the base setup, and configMtopResponse passes the raw
 * response to parseOpenLinkAuthInfo. A set $ipChange handler replaces each hook's body, and
 * ipc$super gives that handler the superclass configMtopRequest.
 */
package com.taobao.wopccore.auth.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.auth.model.WopcOpenLinkAuthInfo;
import com.taobao.wopccore.network.SyncMtopRequestClient;
import com.taobao.wopccore.network.RequestParams2;

import java.util.HashMap;
import java.util.Iterator;

import mtopsdk.mtop.domain.MtopRequest;

public class OpenLinkAuthInfoRequest extends SyncMtopRequestClient {
	public static transient volatile IpChange $ipChange;

	@Override
	public Object configMtopResponse(String str) {
		return parseOpenLinkAuthInfo(str);
	}

	public OpenLinkAuthInfoRequest(OpenLinkAuthParams openLinkAuthParams) {
		super(openLinkAuthParams);
	}

	@Override
	public String getApiName() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.taobao.openlink.auth.info.get";
	}

	@Override
	public String getApiVersion() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this}) : "1.0";
	}

	@Override
	public void configMtopRequest(MtopRequest mtopRequest) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("configMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
			return;
		}
		// The base setup must run first; running it after the two flags could reset them.
		super.configMtopRequest(mtopRequest);
		mtopRequest.setNeedSession(true);
		mtopRequest.setNeedEcode(true);
	}

	public WopcOpenLinkAuthInfo parseOpenLinkAuthInfo(String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (WopcOpenLinkAuthInfo) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/wopccore/auth/model/WopcOpenLinkAuthInfo;", new Object[]{this, str});
		}
		// Returns null for a null or empty data object. A single missing field only leaves that
		// field null.
		JSONObject jSONObject = JSON.parseObject(str).getJSONObject("data");
		if (jSONObject == null || jSONObject.isEmpty()) {
			return null;
		}
		WopcOpenLinkAuthInfo wopcOpenLinkAuthInfo = new WopcOpenLinkAuthInfo();
		wopcOpenLinkAuthInfo.userId = jSONObject.getString("userId");
		wopcOpenLinkAuthInfo.title = jSONObject.getString("title");
		wopcOpenLinkAuthInfo.logo = jSONObject.getString("logo");
		wopcOpenLinkAuthInfo.protocolName = jSONObject.getString("protocolName");
		wopcOpenLinkAuthInfo.protocolUrl = jSONObject.getString("protocolUrl");
		JSONArray jSONArray = jSONObject.getJSONArray("authHint");
		StringBuilder sb = new StringBuilder();
		// A null authHint is skipped by this check rather than by an empty-iterator fallback as in
		// AuthInfoRequest; either way the message becomes an empty string.
		if (jSONArray != null) {
			Iterator it = jSONArray.iterator();
			while (it.hasNext()) {
				// Every hint gets a trailing newline, so hints x and y give x, newline, y,
				// newline.
				sb.append(it.next().toString()).append("\n");
			}
		}
		wopcOpenLinkAuthInfo.message = sb.toString();
		return wopcOpenLinkAuthInfo;
	}

	/**
	 * A key whose hashCode matches no case throws InstantReloadException, which carries the key
	 * and its hash.
	 */
	public static Object ipc$super(OpenLinkAuthInfoRequest request, String methodKey, Object... args) throws InstantReloadException {
		switch (methodKey.hashCode()) {
			case -780910161:
				request.super$configMtopRequest((MtopRequest) args[0]);
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/wopccore/auth/request/e"));
		}
	}

	public static class OpenLinkAuthParams extends RequestParams2 {
		/**
		 * When set, toMap forwards to this handler instead of building the map.
		 */
		public static transient volatile IpChange $ipChange;
		private String appKey;

		public OpenLinkAuthParams(String str) {
			this.appKey = str;
		}

		@Override
		public HashMap<String, String> toMap() {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				return (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[]{this});
			}
			HashMap<String, String> hashMap = new HashMap<>();
			// This uses the camel-case key appKey, unlike the lowercase appkey sent by the other
			// params classes in this package.
			hashMap.put("appKey", this.appKey);
			return hashMap;
		}
	}

	/**
	 * Private bridge that lets the static ipc$super call the superclass configMtopRequest.
	 */
	private void super$configMtopRequest(MtopRequest mtopRequest) {
		super.configMtopRequest(mtopRequest);
	}
}
