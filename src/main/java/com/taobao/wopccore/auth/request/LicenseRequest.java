/*
 * Fetches the license list for an app key and domain, and hands the response's data object to
 * LicenseListParser. It returns that parser's LicenseList, or null when data is missing or empty.
 * Unlike the auth requests it keeps the base configMtopRequest, so no session or ecode flags are
 * added here. Subclasses can override getApiName to reuse the same parameters and parsing against
 * another API.
 */
package com.taobao.wopccore.auth.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wopccore.auth.model.LicenseList;
import com.taobao.wopccore.network.SyncMtopRequestClient;
import com.taobao.wopccore.network.RequestParams2;

import java.util.HashMap;

import app.media.LicenseListParser;

public class LicenseRequest extends SyncMtopRequestClient {
	public static transient volatile IpChange $ipChange;

	@Override
	public Object configMtopResponse(String str) {
		return parseLicenseList(str);
	}

	public LicenseRequest(LicenseParams licenseParams) {
		super(licenseParams);
	}

	@Override
	public String getApiName() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.taobao.openlink.applicense.get";
	}

	@Override
	public String getApiVersion() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this}) : "1.0";
	}

	public LicenseList parseLicenseList(String str) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (LicenseList) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/wopccore/auth/model/LicenseList;", new Object[]{this, str});
		}
		// Only the presence of data is checked here; the shape of the license entries is left
		// entirely to LicenseListParser.
		JSONObject jSONObject = JSON.parseObject(str).getJSONObject("data");
		if (jSONObject == null || jSONObject.isEmpty()) {
			return null;
		}
		return LicenseListParser.parseLicenseList(jSONObject);
	}

	public static class LicenseParams extends RequestParams2 {
		public static transient volatile IpChange $ipChange;
		/**
		 * These fields are public and mutable, so a change made after construction shows up in the
		 * next toMap call. Setting domain directly skips the -1 removal done in the constructor.
		 */
		public String appKey;
		public String domain;

		/**
		 * str2 must be non-null because contains is called on it first. Every occurrence of -1 is
		 * removed, so a domain of a-1b-1 becomes ab.
		 */
		public LicenseParams(String str, String str2) {
			this.appKey = str;
			// drop any "-1" marker from the domain
			this.domain = str2.contains("-1") ? str2.replace("-1", "") : str2;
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
			return hashMap;
		}
	}
}
