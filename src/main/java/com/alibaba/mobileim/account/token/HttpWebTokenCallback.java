/*
 * Parses the JSON text of an HTTP response, passes success or failure on to a wrapped callback,
 * and on a token-expired code fetches a new token once and runs the request again. The response is
 * read from either a "code" or a "retCode" key. retry() uses the WXGetWebTokenLock shared by every
 * callback of the same token type, so one caller fetches the token while the others wait up to 10
 * seconds. The inner WXGetWebTokenCallback stores the new token in HttpTokenManager and then wakes
 * those waiters. Subclasses supply getURL() and execute(), and run() only calls execute().
 */
package com.alibaba.mobileim.account.token;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.account.WxNetAccountService;
import com.alibaba.mobileim.channel.http.HttpTokenManager;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetToken;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

//解析返回内容，处理是否需要重新获取token，并执行请求
public abstract class HttpWebTokenCallback implements IWxCallback, Runnable {
	/**
	 * When set, each non-abstract method below hands its call and arguments to this object and
	 * returns without running its own body.
	 */
	public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
	private static final String TAG = "HttpWebTokenCallback";
	/**
	 * Account whose token is looked up and refreshed; the inner callback also reads it when
	 * storing a new token.
	 */
	public String mAccount;
	/**
	 * Shared by every callback of the same token type, because getWXGetWebTokenLock returns one
	 * instance per type value.
	 */
	private WXGetWebTokenLock mLock;
	private WxConstant.WXAppTokenType mTokenType;
	private IWxCallback mCallback;
	/**
	 * Becomes true after the first retry, so a second expired response ends in onError(1, ...)
	 * instead of another token fetch.
	 */
	private boolean isRetry;
	/**
	 * Receives the bytes that execute() returns during retry(); run() drops them.
	 */
	public byte[] mData;
	/**
	 * A "code" value of 410 means expired; for the "retCode" shape the expired value is 1.
	 */
	private static final int TokenExpireError = 410;
	
	public HttpWebTokenCallback(String account,WxConstant.WXAppTokenType type,IWxCallback callback){
		this.mAccount = account;
		this.mCallback = callback;
		this.mTokenType = type;
		mLock = WXGetWebTokenLock.getWXGetWebTokenLock(type);
	}


	@Override
	public void onSuccess(Object... args) {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, args});
			return;
		 }


		// Returns with no callback at all when there is nothing to notify or args does not hold
		// exactly one element; args[0] must be a String.
		if(mCallback == null || args == null ||args.length != 1){
			return;
		}
		String content = (String)args[0];
		if(TextUtils.isEmpty(content)){
			onError(0, "response is null");
		} else {
			try{
				JSONObject rsp = JSON.parseObject(content);
				// "code" is checked before "retCode". For example {"code":410} calls retry(),
				// {"retCode":1} calls retry(), {"code":500,"msg":"x"} gives onError(500, "x"), and
				// JSON with neither key counts as success.
				if (rsp.containsKey("code")) {
					int code = rsp.getIntValue("code");
					if (code == 200 || code == 0) {
						mCallback.onSuccess(content);
					} else {
						if (TokenExpireError == code) {
							retry();
						} else {
							// "data" wins over "msg"; if neither key exists the message is an
							// empty string.
							String msg = "";
							if (rsp.containsKey("data")) {
								msg = rsp.getString("data");
							} else if (rsp.containsKey("msg")) {
								msg = rsp.getString("msg");
							}
							onError(code, msg);
						}
					}
				} else if (rsp.containsKey("retCode")) {
					int retCode = rsp.getIntValue("retCode");
					if (retCode == 0 || retCode == 200) {
						mCallback.onSuccess(content);
					} else {
						if (1 == retCode) {
							retry();
						} else {
							String msg = "";
							if (rsp.containsKey("data")) {
								msg = rsp.getString("data");
							} else if (rsp.containsKey("msg")) {
								msg = rsp.getString("msg");
							}
							onError(retCode, msg);
						}
					}
				} else {
					mCallback.onSuccess(content);
				}
			}catch (JSONException e){
				WxLog.w(TAG, "onSuccess", e);
				onError(0, "response is not json");
			}
		}
	}

	@Override
	public void onError(int i, String s) {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(i), s});
			return;
		 }


		if(mCallback != null){
			mCallback.onError(i, s);
		}
	}

	@Override
	public void onProgress(int i) {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(i)});
			return;
		 }


		if(mCallback != null){
			mCallback.onProgress(i);
		}
	}

	/**
	 * 密钥过期或者失效，会先重新获取签名密钥的webtoken或加密密钥的webtoken，获取一次，然后重试一次，重试成功或者失败后
	 * ，再做相应的回调处理。
	 */
	public void retry() {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("retry.()V", new Object[]{this});
			return;
		 }



		// Only one retry per instance: a later expired response reports code 1.
		if (isRetry) {
			onError(1, "ReqGetToken retry: is error ");
			return;
		}
		byte tokentype = mTokenType.getValue();
		try {
			String keyToken[] = HttpTokenManager.getInstance()
					.getSignKeyAndToken(mAccount);
			// doWait() returns true only to the caller that claims the fetch. Other callers block
			// inside it for up to 10 seconds and get false, so they reuse the token that was just
			// fetched. The exception is a stored sign key equal to "dumyKey", which forces a fetch
			// anyway.
			if (mLock.doWait()
					|| (keyToken != null && (keyToken[0].equals("dumyKey")))) {
				WxLog.d(TAG, "ReqGetToken retry:" + getURL());
				WxNetAccountService.getInstance().getToken(mAccount, tokentype,
						null, new WXGetWebTokenCallback());
				// 等待获取token的回调通知，最多等待10秒
				mLock.waitForNotify();
			}
		} catch (InterruptedException e) {
			// An interrupt is only logged, and the request still runs again below.
			WxLog.e(TAG, e.getMessage(), e);
		}
		// Set before execute(), so any retry() reached after this point reports an error instead
		// of fetching again.
		isRetry = true;
		mData = execute();
	}
	
	
	/**
	 * Stores whatever token the fetch returns and then wakes every thread waiting on mLock, on
	 * success and on error alike.
	 */
	public class WXGetWebTokenCallback implements IWxCallback{
		public static transient volatile IpChange $ipChange;

		private WXGetWebTokenCallback(){
		}

		@Override
		public void onSuccess(Object... args) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, args});
				return;
			 }


			if (args != null && args.length==1 ) {
				ImRspGetToken type = (ImRspGetToken) args[0];
				if (type != null) {
					WxLog.v(TAG, "ReqGetToken retcode:" + type.getRetcode()
							+ " type:"
							+ type.getType());
				}
				if (type != null) {
					String token = type.getToken();
					if(!TextUtils.isEmpty(token)){
						try {
							JSONObject tokenObj = JSON.parseObject(token);
							// A "wx_web_token" key is stored as the web token. Otherwise "uniqkey"
							// plus "token" are stored as a sign key pair, which needs a non-null
							// account. "expire" reads as 0 when absent.
							if(tokenObj.containsKey("wx_web_token")){
								String tmpWebToken = tokenObj.getString("wx_web_token");
								int expire = tokenObj.getIntValue("expire");
								HttpTokenManager.getInstance().setWxWebToken(
										mAccount,tmpWebToken, expire);
							}else if(tokenObj.containsKey("uniqkey") && tokenObj.containsKey("token") && mAccount != null){
								String uniqkey = tokenObj.getString("uniqkey");
								String newToken = tokenObj.getString("token");
								int expire = tokenObj.getIntValue("expire");
								HttpTokenManager.getInstance()
										.setSignKeyAndToken(mAccount,
												uniqkey, newToken, expire);
							}
						} catch (JSONException e) {
							WxLog.e(TAG, e.getMessage(), e);
						}
					}
				}
			}
			// Runs even when parsing failed or nothing was stored, so a waiting retry() does not
			// sit out the full 10 seconds.
			try {
				mLock.doNotifyAll();
			}catch(InterruptedException e){
				WxLog.e(TAG, e.getMessage(), e);
			}
			
		}

		@Override
		public void onError(int code, String info) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
				return;
			 }


			WxLog.d(TAG, "ReqGetToken onError:" + code + " " + info);
			try {
				// An error also releases the waiters; retry() then runs the request with whatever
				// token is already stored.
				mLock.doNotifyAll();
			}catch(InterruptedException e){
				WxLog.e(TAG, e.getMessage(), e);
			}
			
		}

		@Override
		public void onProgress(int progress) {
			IpChange ipChange = $ipChange;
			if (ipChange != null) {
				ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
				return;
			 }


		}
		
	}
	
	/**
	 * Used by retry() only for the log line.
	 */
	public abstract String getURL();
	
	/**
	 * Performs the request. retry() keeps its result in mData.
	 */
	public abstract byte[] execute();
	

	@Override
	public void run() {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("run.()V", new Object[]{this});
			return;
		 }


		// The returned bytes are discarded here.
		execute();
	}
	}
