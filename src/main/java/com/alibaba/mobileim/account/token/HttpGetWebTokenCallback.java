/*
 * GET request carrying the user's web token. The constructor puts wx_web_token into the caller's
 * map, with a placeholder when the token is empty. execute refreshes the token from
 * HttpTokenManager before running HttpRequestGet with this object as callback.
 */
package com.alibaba.mobileim.account.token;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.http.HttpRequestGet;
import com.alibaba.mobileim.channel.http.HttpTokenManager;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class HttpGetWebTokenCallback extends HttpWebTokenCallback {

    public static transient volatile IpChange $ipChange;
    private String mUrl;
    /**
     * The same map the caller passed, changed in place; it must be non-null and modifiable when an
     * account exists.
     */
    private Map<String, String> mParams;

    public HttpGetWebTokenCallback(String userId, String url, Map<String, String> params, IWxCallback callback) {
        super(userId, WxConstant.WXAppTokenType.webToken, callback);
        mUrl = url;
        mParams = params;
        if (mAccount != null) {
            String token = HttpTokenManager.getInstance().getWxWebToken(mAccount);
            if(TextUtils.isEmpty(token)){//token为空时放入占位值
                mParams.put("wx_web_token", "wrongWebToken");
            }else{
                mParams.put("wx_web_token", token);
            }
        }
    }

    @Override
    public byte[] execute() {
        IpChange change = $ipChange;
        if (change != null) {
            return (byte[]) change.ipc$dispatch("execute.()[B", new Object[]{this});
        }

        if (mAccount != null) {
            // Refreshed before each send, overwriting the value set in the constructor.
            String token = HttpTokenManager.getInstance().getWxWebToken(mAccount);
            mParams.put("wx_web_token", token);
        }
        byte[] data = new HttpRequestGet(mUrl, mParams, this).execute();
        // mData, when non-null, is returned in place of the request's own result.
        if (mData != null) {
            return mData;
        }
        return data;
    }

    @Override
    public String getURL() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getURL.()Ljava/lang/String;", new Object[]{this});
        }

        return mUrl;
    }
}
