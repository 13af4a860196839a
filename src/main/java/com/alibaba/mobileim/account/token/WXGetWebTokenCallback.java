/*
 * Handles the result of a token fetch. It parses the JSON token carried by an ImRspGetToken and
 * stores it in HttpTokenManager, choosing the store call by which keys the JSON has. It then
 * reports plain success to the wrapped callback, while errors are passed on unchanged.
 */
package com.alibaba.mobileim.account.token;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.http.HttpTokenManager;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetToken;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.android.alibaba.ip.runtime.IpChange;

public class WXGetWebTokenCallback implements IWxCallback {

	public static transient volatile IpChange $ipChange;
	private IWxCallback mCallback;
	private String mAccount;
	
	public WXGetWebTokenCallback(String account, IWxCallback callback){
		mCallback = callback;
		mAccount = account;
	}
	
	@Override
	public void onSuccess(Object... args) {

		// When $ipChange is set, the call goes to it and the body below is skipped.
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, args});
			return;
		 }


		// Anything other than exactly one argument skips the parsing, but the wrapped onSuccess
		// still runs.
		if (args != null && args.length==1 ) {
			ImRspGetToken type = (ImRspGetToken) args[0];
			if (type != null) {
				String token = type.getToken();
				if(!TextUtils.isEmpty(token)){
					try {
						JSONObject tokenObj = JSON.parseObject(token);
						if(tokenObj!=null){
							// "wx_web_token" takes priority. The "uniqkey"/"token" pair is stored
							// only when mAccount is non-null, and a missing "expire" reads as 0.
							if(tokenObj.containsKey("wx_web_token")){
								String tmpWebToken = tokenObj.getString("wx_web_token");
								int expire = tokenObj.getIntValue("expire");
								HttpTokenManager.getInstance().setWxWebToken(mAccount,tmpWebToken, expire);
							}else if(tokenObj.containsKey("uniqkey") && tokenObj.containsKey("token") && mAccount != null){
								String uniqkey = tokenObj.getString("uniqkey");
								String newToken = tokenObj.getString("token");
								int expire = tokenObj.getIntValue("expire");
								HttpTokenManager.getInstance().setSignKeyAndToken(mAccount,uniqkey,newToken,expire);
							}
						}
					} catch (JSONException e) {
						// A bad token string is only printed; the caller is still told the call
						// succeeded.
						e.printStackTrace();
					}
				}
			}
		}
		if(mCallback!=null){
			// No arguments are passed, so the caller must read the new token from
			// HttpTokenManager.
			mCallback.onSuccess();
		}
	}

	@Override
	public void onError(int code, String info) {

		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
			return;
		 }


		if(mCallback!=null){
			mCallback.onError(code, info);
		}
	}

	@Override
	public void onProgress(int progress) {
		// Progress is ignored and never passed on.
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
			return;
		 }


		
	}

}
