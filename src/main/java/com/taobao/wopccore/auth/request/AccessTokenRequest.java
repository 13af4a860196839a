/*
 * Requests an access token over mtop for an app key, domain, session id and CSRF token, and turns
 * the JSON reply into a WopcAccessToken. AccessTokenParams supplies the four fields as a request
 * map. The overridden hooks name the API and version, mark the request as needing a session and
 * ecode, and call useWua on the business object. configMtopResponse routes the raw response string
 * to parseAccessToken. Every hook first checks the static $ipChange handler; when one is set, the
 * call is forwarded to it and the local body is skipped, and ipc$super lets that handler reach the
 * superclass versions.
 */
package com.taobao.wopccore.auth.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.taobao.wopccore.auth.model.WopcAccessToken;
import com.taobao.wopccore.network.SyncMtopRequestClient;
import com.taobao.wopccore.network.RequestParams2;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import app.core.ServerClock;

public class AccessTokenRequest extends SyncMtopRequestClient {
	/**
	 * Shared by all instances. While it is null every method runs its own body; while it is set,
	 * each method forwards to ipc$dispatch with a method-key string and an array holding the
	 * receiver and the arguments.
	 */
	public static transient volatile IpChange $ipChange;

	@Override
	public Object configMtopResponse(String str) {
		return parseAccessToken(str);
	}

	public AccessTokenRequest(AccessTokenParams accessTokenParams) {
		super(accessTokenParams);
	}

	@Override
	public String getApiName() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange
		? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this})
		: "mtop.taobao.top.oauthtoken.generate";
	}

	@Override
	public String getApiVersion() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange
		? (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this})
		: "2.0";
	}

	@Override
	public void configMtopRequest(MtopRequest mtopRequest) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("configMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
			return;
		}
		// The base setup runs first, so the session and ecode flags below are applied on top of it
		// instead of being overwritten by it.
		super.configMtopRequest(mtopRequest);
		mtopRequest.setNeedSession(true);
		mtopRequest.setNeedEcode(true);
	}

	@Override
	public void configRemoteBusiness(MtopBusiness mtopBusiness) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("configRemoteBusiness.(Lcom/taobao/tao/remotebusiness/MtopBusiness;)V", new Object[]{this, mtopBusiness});
			return;
		}
		// The base configuration runs before useWua, so the call is added to whatever the
		// superclass already set on the business object.
		super.configRemoteBusiness(mtopBusiness);
		mtopBusiness.useWua();
	}

	public WopcAccessToken parseAccessToken(String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (WopcAccessToken) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/wopccore/auth/model/WopcAccessToken;", new Object[]{this, str});
		}
		// A null or empty data object yields null instead of a token. A missing access_token
		// leaves accessToken null, and a missing expires_in reads as 0 through getLongValue.
		JSONObject jSONObject = JSON.parseObject(str).getJSONObject("data");
		if (jSONObject == null || jSONObject.isEmpty()) {
			return null;
		}
		WopcAccessToken wopcAccessToken = new WopcAccessToken();
		wopcAccessToken.accessToken = jSONObject.getString("access_token");
		// expiration is the current clock value plus the token's lifetime
		wopcAccessToken.expirationTime = ServerClock.serverTime() + jSONObject.getLongValue("expires_in");
		return wopcAccessToken;
	}

	/**
	 * Gives an installed handler the superclass versions of the two overridden config hooks. The
	 * key's hashCode picks the matching super$ helper, and a key that matches no case throws
	 * InstantReloadException.
	 */
	public static Object ipc$super(AccessTokenRequest request, String methodKey, Object... args) throws InstantReloadException {
		switch (methodKey.hashCode()) {
			case -780910161:
				request.super$configMtopRequest((MtopRequest) args[0]);
				break;
			case -251847443:
				request.super$configRemoteBusiness((MtopBusiness) args[0]);
				break;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/wopccore/auth/request/a"));
		}
		return null;
	}

	public static class AccessTokenParams extends RequestParams2 {
		public static transient volatile IpChange $ipChange;
		private String appKey;
		private String csrfToken;
		private String domain;
		private String jsessionId;

		/**
		 * Arguments are appKey, domain, jsessionId and csrfToken in that order; toMap sends them
		 * under appkey, domain, jsession_id and csrf_token.
		 */
		public AccessTokenParams(String str, String str2, String str3, String str4) {
			this.appKey = str;
			this.domain = str2;
			this.jsessionId = str3;
			this.csrfToken = str4;
		}

		@Override
		public HashMap<String, String> toMap() {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				return (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[]{this});
			}
			HashMap<String, String> hashMap = new HashMap<>();
			hashMap.put("appkey", this.appKey);
			hashMap.put("domain", this.domain);
			hashMap.put("jsession_id", this.jsessionId);
			hashMap.put("csrf_token", this.csrfToken);
			return hashMap;
		}
	}

	/**
	 * Private bridge so that the static ipc$super can invoke the superclass implementation this
	 * class overrides.
	 */
	private void super$configMtopRequest(MtopRequest mtopRequest) {
		super.configMtopRequest(mtopRequest);
	}

	private void super$configRemoteBusiness(MtopBusiness mtopBusiness) {
		super.configRemoteBusiness(mtopBusiness);
	}
}
