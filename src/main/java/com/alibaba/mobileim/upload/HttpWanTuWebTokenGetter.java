/*
 * Performs the same blocking token fetch as HttpWanTuTranscodeTokenGetter, but for the wantuToken
 * type. netIOGetWanTuToken proceeds only if mLock.doWait() is true, sends getToken with user data
 * carrying the app key from SysUtil, and waits on the lock. Its callback saves a non-empty token
 * through setWuanTuWebToken under the account, passes success or error to the caller, and calls
 * doNotifyAll on every branch. fileIOGetWanTuToken reads the stored web token by local path.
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

public class HttpWanTuWebTokenGetter implements IHttpWantuTokenGetter {
	
	public static final String TAG = "HttpWanTuWebTokenGetter@sv";
	public String mAccount;

    private com.alibaba.mobileim.common.WxConstant.WXAppTokenType mTokenType;

    private WXGetWebTokenLock mLock;
	public HttpWanTuWebTokenGetter(String aAccount) {
		mAccount = aAccount;
		mTokenType = WxConstant.WXAppTokenType.wantuToken;
		mLock = WXGetWebTokenLock.getWXGetWebTokenLock(mTokenType);
	}

	
	@Override
	public void setAccount(String aAccount) {
		mAccount = aAccount;
	}

	@Override
	public void netIOGetWanTuToken(IWxCallback callback) {
		try {
			if(mLock.doWait()) {
				WxNetAccountService.getInstance().getToken(mAccount,
						mTokenType.getValue(), creatUserData(),
						new WXGetWanTuWebTokenCallback(callback));
				// Blocks until the callback calls doNotifyAll; an interruption is logged under the
				// WxException tag and the method returns normally.
				mLock.waitForNotify();
			}
		} catch (InterruptedException e) {
			WxLog.e("WxException", e.getMessage(), e);
		}
		
	}

	@Override
	public String fileIOGetWanTuToken(String aLocalPath) {
		return HttpTokenManager.getInstance().getWanTuWebToken(aLocalPath);
	}
	
	/**
	 * Returns JSON with appkey from SysUtil.getAppKey() when mAccount is non-null, else an empty
	 * object; a JSONException from put is only logged.
	 */
	private String creatUserData(){
        JSONObject aClientusedata = new JSONObject();
        try{
            if(mAccount != null){
                aClientusedata.put("appkey", SysUtil.getAppKey());
            }
        }catch(JSONException e){
        	WxLog.w(TAG, "creatUserData", e);
        }
        if(SysUtil.isDebug()){
        	WxLog.d(TAG + "@sv@pub", aClientusedata.toString());
        }
        return aClientusedata.toString();
    }
	
	
	public class WXGetWanTuWebTokenCallback implements IWxCallback {

		private IWxCallback callback;

		public WXGetWanTuWebTokenCallback(IWxCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onSuccess(Object... result) {
				// A wrong result count or a null response becomes error 400 through onError, which
				// also releases waiters.
				if (null == result || result.length != 1) {
					onError(400, "resp wrong");
					return;
				}
				ImRspGetToken imRspGetToken = (ImRspGetToken) result[0];
				if (null != imRspGetToken)
					WxLog.v(TAG, "ReqGetToken retcode:"
							+ imRspGetToken.getRetcode() + " type:"
							+ imRspGetToken.getType());
				else {
					onError(400, "imRspGetToken empty");
					return;
				}
				// Not-bound retcode -10: the message field from the clientusedata JSON, if
				// present, overrides the localized default before error -10 is reported.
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
					// Only non-empty tokens are saved, yet the caller still gets onSuccess with no
					// arguments.
					if(!TextUtils.isEmpty(token))
						HttpTokenManager.getInstance().setWuanTuWebToken(mAccount,token);
					if (null != callback)
						callback.onSuccess();
					try {
						mLock.doNotifyAll();
					} catch (InterruptedException e) {
                        WxLog.e("WxException", e.getMessage(), e);
					}
				}
		}

		@Override
		public void onError(int code, String info) {
			WxLog.d(TAG, "ReqGetToken onError:" + code + " " + info);
			// The caller sees the error before any waiters on the lock are notified.
			if (null != callback)
				callback.onError(code, info);
			try {
				mLock.doNotifyAll();
			} catch (InterruptedException e) {
                WxLog.e("WxException", e.getMessage(), e);
			}
		}

		@Override
		public void onProgress(int progress) {
		}
	}
}
