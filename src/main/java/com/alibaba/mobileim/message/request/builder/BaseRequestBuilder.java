/*
 * Holds one fastjson object that every setter writes into, and produces the request body as that
 * object's JSON text. The constructor seeds actor, appid, device, optype and out. Each setter puts
 * or overwrites one key and returns this for chaining, and build or toString serializes whatever
 * keys are set at that moment. The three-argument setToken, setPwd and setQpwd derive their value
 * as the MD5 of a fixed class string joined with caller inputs; pwd and qpwd also get a "_"
 * prefix. Subclasses add their own keys to the same jsonObject.
 */
package com.alibaba.mobileim.message.request.builder;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;

public class BaseRequestBuilder {

	/**
	 * Public so that subclasses can write their keys straight into the shared body.
	 */
	public JSONObject jsonObject = new JSONObject();
	@SuppressWarnings("unused")
	private static final String TAG = "CloudBaseRequest";
	 public static final int OP_TYPE_AUTO=1;
	 public static final int OP_TYPE_MANUAL=0;
	private static final String WXOUT = "mobile";
	private static String currentVersion = "2";
	private static final String tokenStatic = "TOKEN_SALT_PLACEHOLDER"; // 此处密钥需要混淆处理
	private static final String APPID = "APP_ID_PLACEHOLDER"; // 此处密钥需要混淆处理 
	private static final String pwdTokenStatic = "PWD_SALT_PLACEHOLDER"; // 此处密钥需要混淆处理
	
	/**
	 * The defaults hold until overwritten: actor stays "" until setActor is called, and optype
	 * stays manual until setOpType is called.
	 */
	public BaseRequestBuilder() {
		try {
			jsonObject.put("actor", "");
			jsonObject.put("appid", SysUtil.getAppId());
			jsonObject.put("device", (byte) 82);
			jsonObject.put("optype", OP_TYPE_MANUAL);
			jsonObject.put("out", WXOUT);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * This method is private and is called only by the three-argument overload, so "token" always
	 * holds a digest and never a raw value.
	 */
	private BaseRequestBuilder setToken(String token) {

		try {
			jsonObject.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;

	}
	
	/**
	 * 如果不设置，默认为0（手动登录）<br>
	 * 	OP_TYPE_AUTO:自动登录<br>
	 * 	OP_TYPE_MANUAL:手动登录<br>
	 */
	public BaseRequestBuilder setOpType(int opType){
		try {
			jsonObject.put("optype", opType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	
	public BaseRequestBuilder setActor(String actor) {
		try {
			jsonObject.put("actor", actor);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public BaseRequestBuilder setKey(String key) {
		try {
			jsonObject.put("key", key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
		}
	
	public BaseRequestBuilder setNowTime(long now) {
		try {
			jsonObject.put("now", now);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
		}
	
	public String build() {
		return jsonObject.toString();
	}
	
	public BaseRequestBuilder setPwd(String pwd) {
		try {
			jsonObject.put("pwd", pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public BaseRequestBuilder setQpwd(String qpwd) {
		try {
			jsonObject.put("qpwd", qpwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	public BaseRequestBuilder setReverse(int reverse) {
		try {
			jsonObject.put("reverse", reverse);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}
	
	/**
	 * 生成登录Token
	 * @param validate
	 *            动态口令
	 * @param nowtime
	 *            系统时间
	 */
	public BaseRequestBuilder setToken(String validate, long nowtime, String usertoken) {
		// The digest input is joined in this order: fixed token string, validate, APPID, nowtime
		// as decimal text, then usertoken. Changing any part or the order changes the resulting
		// token.
		String oToken = validate; // 原token

		StringBuilder _sb = new StringBuilder();
		_sb.append(tokenStatic).append(oToken)
				.append(APPID).append(nowtime).append(usertoken);

		if (SysUtil.isDebug()) {
			WxLog.d(TAG, "token generated");//$NON-NLS-1$
		}

		return setToken(WXUtil.getMD5Value(_sb.toString()));
	}
	
	/**
	 * This uses the same scheme as setToken but with the password string, without APPID, and with
	 * "_" prefixed to the hex digest.
	 */
	public BaseRequestBuilder setPwd(String validate, long nowtime, String usertoken) {
		String oPwd = validate; // 原pwd

		StringBuilder _sb = new StringBuilder();
		_sb.append(pwdTokenStatic).append(oPwd)
				.append(nowtime).append(usertoken);
		
		return setPwd("_" + WXUtil.getMD5Value(_sb.toString()));
	}
	
	public BaseRequestBuilder setQpwd(long nowtime, String seq, String orgPwd) {
		StringBuilder _sb = new StringBuilder();
		// The first character of the original password's MD5 is dropped before joining, and
		// nowtime and seq are appended after it.
		_sb.append(pwdTokenStatic).append(WXUtil.getMD5Value(orgPwd).substring(1));
		
		_sb.append(nowtime).append(seq);
		return setQpwd("_" + WXUtil.getMD5Value(_sb.toString()));
	}
	
	@Override
	public String toString() {
		return jsonObject.toString();
	}
}
