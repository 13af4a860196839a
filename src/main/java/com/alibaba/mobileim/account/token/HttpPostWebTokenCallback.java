/*
 * POST with a web token and optional file parameters. The constructor ensures wx_web_token is
 * present in the caller's map. execute replaces that entry with the current token from
 * HttpTokenManager before sending through HttpRequestPost. onError turns 400 and 410 responses
 * into a retry instead of reporting them. ipc$super and the private super$ methods let the hook
 * reach the superclass retry and onError.
 */
package com.alibaba.mobileim.account.token;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.http.HttpRequestPost;
import com.alibaba.mobileim.channel.http.HttpTokenManager;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public final class HttpPostWebTokenCallback extends HttpWebTokenCallback {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "HttpPostWebTokenCallback";
    private String mUrl;
    private Map<String, String> mParams;
    /**
     * Null when built through the four-argument constructor; passed straight to HttpRequestPost.
     */
    private Map<String, String> mFileParams;


    public HttpPostWebTokenCallback(String userId, String url, Map<String, String> params, IWxCallback callback) {
        this(userId, url, params, null, callback);
    }

    public HttpPostWebTokenCallback(String userId, String url, Map<String, String> params, Map<String, String> fileParams, IWxCallback callback) {
        super(userId, WxConstant.WXAppTokenType.webToken, callback);
        mParams = params;
        mFileParams = fileParams;
        mUrl = url;
        // Unlike the GET variants, this checks the caller's map rather than HttpTokenManager, and
        // it runs whether or not an account exists; params must be non-null.
        if(TextUtils.isEmpty(mParams.get("wx_web_token"))){//token为空时放入占位值
            mParams.put("wx_web_token", "wrongWebToken");
        }
    }

    @Override
    public byte[] execute() {
        IpChange change = $ipChange;
        if (change != null) {
            return (byte[]) change.ipc$dispatch("execute.()[B", new Object[]{this});
        }

        if (mAccount != null) {
            String token = HttpTokenManager.getInstance().getWxWebToken(mAccount);
            // Overwrites the placeholder or the caller's token with the one current at send time.
            mParams.put("wx_web_token", token);
        }
        byte[] data = new HttpRequestPost(mParams,
                mFileParams, this, mUrl).execute();
        // mData, when non-null, is returned in place of the bytes from HttpRequestPost.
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

    @Override
    public void onError(int errCode, String description) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(errCode), description});
            return;
        }

        // Example: errCode 410 calls retry and logs, and this call does not forward the error.
        // errCode 500 is passed on to super.onError.
        if (errCode == 410 || errCode == 400) {
            //需要重试
            super.retry();
            WxLog.d(TAG, "token expiress, start retry.");
        } else {
            super.onError(errCode, description);
        }
    }

    /**
     * Lets the hook invoke superclass methods: the hash code of name selects a super$ bridge, and
     * any name without a case throws InstantReloadException.
     */
    public static Object ipc$super(HttpPostWebTokenCallback callback, String name, Object... args)
            throws InstantReloadException {
        switch (name.hashCode()) {
            case -1008069841:
                callback.super$retry();
                break;
            case 2053577885:
                callback.super$onError(((Number) args[0]).intValue(), (String) args[1]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/alibaba/mobileim/account/token/HttpPostWebTokenCallback"));
        }
        // Both bridges return nothing, so null is returned after either.
        return null;
    }

    /**
     * Bridge exposing the superclass retry to ipc$super.
     */
    private void super$retry() {
        super.retry();
    }

    /**
     * Bridge exposing the superclass onError to ipc$super.
     */
    private void super$onError(int errCode, String description) {
        super.onError(errCode, description);
    }

}
