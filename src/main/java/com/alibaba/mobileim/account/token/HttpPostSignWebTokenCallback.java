/*
 * POST request whose parameters are signed with the account's credentials at send time. It uses
 * the sign-token type and sends no file parameters.
 */
package com.alibaba.mobileim.account.token;

import com.alibaba.mobileim.channel.http.HttpRequestPost;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * 向IM后台post请求，并放上签名
 */

public class HttpPostSignWebTokenCallback extends HttpWebTokenCallback {

    public static transient volatile IpChange $ipChange;

    private Map<String, String> mParams;
    private String mUrl;

    public HttpPostSignWebTokenCallback(String userId, String url, Map<String, String> params, IWxCallback callback) {
        super(userId, WxConstant.WXAppTokenType.signToken, callback);
        mParams = params;
        mUrl = url;
    }

    @Override
    public byte[] execute() {
        IpChange change = $ipChange;
        if (change != null) {
            return (byte[]) change.ipc$dispatch("execute.()[B", new Object[]{this});
        }

        if (mAccount != null) {
            // The map returned by WXUtil replaces mParams, so the signed result, not the caller's
            // map, is what HttpRequestPost sends. Without an account, the parameters go unsigned.
            mParams = WXUtil.getSignedHttpParam(mAccount, mParams);
        }
        // The second argument is the file parameters, passed here as null.
        byte[] data = new HttpRequestPost(mParams, null, this, mUrl).execute();
        // mData, when non-null, is returned instead of the request's own bytes.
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
