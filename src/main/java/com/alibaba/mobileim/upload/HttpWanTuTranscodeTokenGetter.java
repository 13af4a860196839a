/*
 * Fetches a transcode token for an account over the network in a blocking way, and reads a stored
 * one by local path. netIOGetWanTuToken asks mLock, obtained by the transcode token type, whether
 * to proceed. If so, it sends a getToken request with a JSON user-data string and then waits on
 * the lock. The inner callback stores a returned token in HttpTokenManager under the account and
 * forwards success or error to the caller's callback. Every branch of the callback then releases
 * waiters with doNotifyAll.
 */
package com.alibaba.mobileim.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.account.WxNetAccountService;
import com.alibaba.mobileim.account.token.WXGetWebTokenLock;
import com.alibaba.mobileim.channel.http.HttpTokenManager;
import com.alibaba.mobileim.channel.itf.mimsc.ImRspGetToken;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.taobao.homeai.R;

public class HttpWanTuTranscodeTokenGetter implements IHttpWantuTokenGetter {
	
	public static final String TAG = "HttpWanTuWebTokenGetter";
	public String mAccount;

    private com.alibaba.mobileim.common.WxConstant.WXAppTokenType mTokenType;

    private WXGetWebTokenLock mLock;
	public HttpWanTuTranscodeTokenGetter(String aAccount) {
		mAccount = aAccount;
		mTokenType = WxConstant.WXAppTokenType.wantuTranscodeToken;
		mLock = WXGetWebTokenLock.getWXGetWebTokenLock(mTokenType);
	}

	
	@Override
	public void setAccount(String aAccount) {
		mAccount = aAccount;
	}

	@Override
	public void netIOGetWanTuToken(IWxCallback callback) {
		try {
			// Only when doWait returns true does this thread send the request and block in
			// waitForNotify until the callback calls doNotifyAll. An interrupt is logged, and the
			// method returns without a token.
			if(mLock.doWait()) {
				WxNetAccountService.getInstance().getToken(mAccount,
						mTokenType.getValue(), creatUserData(),
						new WXGetWanTuTranscodeTokenCallback(callback));
				mLock.waitForNotify();
			}
		} catch (InterruptedException e) {
			WxLog.e(TAG, e.getMessage(), e);
		}
		
	}

	@Override
	public String fileIOGetWanTuToken(String aLocalPath) {
		return HttpTokenManager.getInstance().getWanTuTranscodeToken(aLocalPath);
	}
	
	/**
	 * Builds the clientusedata JSON: an object with the fixed appkey string when an account is
	 * set, otherwise an empty object; a JSONException from put is only logged.
	 */
	private String creatUserData(){
        JSONObject aClientusedata = new JSONObject();
        try{
            if(mAccount != null){
                aClientusedata.put("appkey", "YOUR_APP_KEY");
            }
        }catch(JSONException e){
        	WxLog.w(TAG, "creatUserData", e);
        }
        if(SysUtil.isDebug()){
        	WxLog.d(TAG + "@sv@pub", aClientusedata.toString());
        }
        return aClientusedata.toString();
    }
	public class WXGetWanTuTranscodeTokenCallback implements IWxCallback {

		private IWxCallback callback;

		public WXGetWanTuTranscodeTokenCallback(IWxCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(Object... result) {
				// Exactly one result, an ImRspGetToken, is expected; anything else is turned into
				// error 400 through onError, which still notifies waiters.
				if (null == result || result.length != 1) {
					onError(400, "resp wrong");
					return;
				}
				ImRspGetToken imRspGetToken = (ImRspGetToken) result[0];
				if (null != imRspGetToken)
					WxLog.v(TAG + "@pub", "ReqGetToken retcode:"
							+ imRspGetToken.getRetcode() + " type:"
							+ imRspGetToken.getType());
				else {
					onError(400, "imRspGetToken empty");
					return;
				}
				// Retcode -10 reports error -10 with the localized not-bound text. That text is
				// replaced by the "message" field of clientusedata when it parses as a JSON object
				// holding that key.
				if (imRspGetToken.getRetcode() == -10) {// 未绑定
					String errorMsg = SysUtil.getApplication().getString(
							R.string.wxsdk_wantu_not_bind);
					try {
						JSONObject jsonDataStr = (JSONObject) JSON
								.parseObject(imRspGetToken.getClientusedata());
						if (jsonDataStr != null && jsonDataStr.containsKey("message")) {
							errorMsg = jsonDataStr.getString("message");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					onError(-10, errorMsg);
				} else {
					String token = imRspGetToken.getToken();
					// An empty token is not stored, but success is still reported and waiters are
					// still released.
					if(!TextUtils.isEmpty(token))
						HttpTokenManager.getInstance().setWanTuTranscodeToken(mAccount,token);
					// The caller's callback runs before doNotifyAll wakes the waiting thread.
					if (null != callback)
						callback.onSuccess();
					try {
						mLock.doNotifyAll();
					} catch (InterruptedException e) {
                        WxLog.e(TAG, e.getMessage(), e);
					}
				}
		}

		@Override
		public void onError(int code, String info) {
			WxLog.d(TAG, "ReqGetToken onError:" + code + " " + info);
			if (null != callback)
				callback.onError(code, info);
			// Errors call doNotifyAll too, the same release used on success, so waiters are woken
			// on failure as well.
			try {
			    WxLog.d(TAG,"HttpWanTuTranscodeTokenGetter doNotifyAll ");
				mLock.doNotifyAll();
			} catch (InterruptedException e) {
                WxLog.e(TAG, e.getMessage(), e);
			}
		}

		@Override
		public void onProgress(int progress) {
		}
	}

}
