/*
 * Web-token GET request used for downloads. The constructor stores the URL and parameter map and
 * adds a wx_web_token entry. execute and requestBigResource re-read the token right before sending
 * and pass this object to HttpRequestGet as its callback. execute returns bytes in memory and
 * prefers mData once it has been filled, while requestBigResource targets mDestFile and returns
 * HttpRequestGet's boolean result.
 */
package com.alibaba.mobileim.account.token;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.http.HttpRequestGet;
import com.alibaba.mobileim.channel.http.HttpTokenManager;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class HttpDownloadWebTokenCallback extends HttpWebTokenCallback {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "HttpDownloadWebTokenCallback";

    private String mUrl;
    /**
     * Set only by the five-argument constructor; null otherwise.
     */
    private String mDestFile;
    /**
     * The caller's map, changed in place: it receives the token entry, so it must be non-null and
     * modifiable whenever an account is present.
     */
    private Map<String, String> mParams;


    public HttpDownloadWebTokenCallback(String userId, String url, Map<String, String> params, IWxCallback callback) {
        super(userId, WxConstant.WXAppTokenType.webToken, callback);
        commonConstruct(url, params);
    }

    public HttpDownloadWebTokenCallback(String userId, String url, String destFile, Map<String, String> params, IWxCallback callback) {
        super(userId, WxConstant.WXAppTokenType.webToken, callback);
        commonConstruct(url, params);
        mDestFile = destFile;
    }

    private void commonConstruct(String url, Map<String, String> params) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("commonConstruct.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, url, params});
            return;
        }
        mUrl = url;
        mParams = params;
        // mAccount comes from the superclass constructor; without an account, no token entry is
        // added.
        if (mAccount != null) {
            String token = HttpTokenManager.getInstance().getWxWebToken(mAccount);
            if(TextUtils.isEmpty(token)){//token为空时放入占位值
                mParams.put("wx_web_token", "wrongWebToken");
            }else{
                mParams.put("wx_web_token", token);
            }
        }
        WxLog.i(TAG, "commonConstruct " + url);
    }

    @Override
    public byte[] execute() {
        IpChange change = $ipChange;
        if (change != null) {
            return (byte[]) change.ipc$dispatch("execute.()[B", new Object[]{this});
        }
        WxLog.i(TAG, "execute " + mUrl);
        if (mAccount != null) {
            // Re-read here so the request carries the token current at send time, not the one
            // captured at construction.
            String token = HttpTokenManager.getInstance().getWxWebToken(mAccount);
            mParams.put("wx_web_token", token);
        }

        byte[] data = new HttpRequestGet(mUrl, mParams, this).requestResource();
        // When mData is non-null, it is returned in place of the bytes from requestResource.
        if (mData != null) {
            return mData;
        }
        return data;
    }

    public boolean requestBigResource() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("requestBigResource.()Z", new Object[]{this});
        }
        if (mAccount != null) {
            String token = HttpTokenManager.getInstance().getWxWebToken(mAccount);
            mParams.put("wx_web_token", token);
        }

        WxLog.i(TAG, "requestBigResource " + mUrl);
        // Unlike execute, uses the HttpRequestGet constructor that takes the destination file.
        HttpRequestGet httpGet = new HttpRequestGet(mUrl, mDestFile, mParams, this);
        return httpGet.requestBigResource();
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
