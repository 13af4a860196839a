/*
 * Turns URLs into CallRequest objects and hands them to the CallManager singleton. callFromUrl
 * builds the request from separate query parameters of an openapi-scheme URL. compatCallFromUrl
 * instead parses the whole request from one JSON "request" parameter. checkCallFromUri handles a
 * fixed short-link address and discards the result through an EmptyObserver. In every method the
 * API name is set on the request before the call.
 */
package com.taobao.message.message_open_api.util;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.message_open_api.core.CallManager;
import com.taobao.message.message_open_api.core.CallRequest;
import com.taobao.message.message_open_api.core.IObserver;
import com.taobao.message.message_open_api.core.observer.EmptyObserver;

public class CallUtil {
    private static final String TAG = "CallUtil";

    public static <T> void callFromUrl(Context context, String url, IObserver<T> observer) {
        Uri uri = Uri.parse(url);
        if (uri != null && "openapi".equals(uri.getScheme())) {
            String api = uri.getHost() + uri.getPath();
            // strip escaping backslashes before parsing the JSON payload
            String data = uri.getQueryParameter("data") == null ? null : uri.getQueryParameter("data").replaceAll("\\\\","");
            String identity = uri.getQueryParameter("identity");
            // A non-numeric timeout makes Integer.valueOf throw NumberFormatException, which is
            // not caught here. A missing timeout becomes 0.
            int timeout = TextUtils.isEmpty(uri.getQueryParameter("timeout")) ? 0 : Integer.valueOf(uri.getQueryParameter("timeout"));
            // Boolean.valueOf gives true only for "true", ignoring case; any other text, such as
            // "yes", gives false.
            boolean needLogin = TextUtils.isEmpty(uri.getQueryParameter("needLogin")) ? false : Boolean.valueOf(uri.getQueryParameter("needLogin"));
            boolean needEcode = TextUtils.isEmpty(uri.getQueryParameter("needEcode")) ? false : Boolean.valueOf(uri.getQueryParameter("needEcode"));
            // An empty API name returns without calling, and the observer is never notified.
            if (!TextUtils.isEmpty(api)) {
                CallRequest callRequest = new CallRequest();
                callRequest.data = JSON.parseObject(data);
                callRequest.identity = identity;
                callRequest.api = api;
                callRequest.timeout = timeout;
                callRequest.needLogin = needLogin;
                callRequest.needEcode = needEcode;
                CallManager.getInstance().call(context, callRequest, observer);
            }
            return;
        }
        MessageLog.e(TAG, "url is invalid !!!");
    }

    public static boolean checkCallFromUri(Context context, Uri uri) {
        // The scheme, host and path are rebuilt and compared exactly, so query parameters do not
        // affect the match, but a different scheme or a trailing slash does.
        if (uri == null || !"http://shortlink.example/n/im/openapi".equals(uri.getScheme() + "://" + uri.getHost() + uri.getPath())) {
            return false;
        }
        String api = uri.getQueryParameter("api");
        try {
            // The "api" query parameter overrides any api value inside the JSON. A missing
            // "request" parameter throws on replaceAll, which is caught below and yields false.
            CallRequest callRequest = JSON.parseObject(uri.getQueryParameter("request").replaceAll("\\\\",""), CallRequest.class);
            if (callRequest != null) {
                callRequest.api = api;
                CallManager.getInstance().call(context, callRequest, new EmptyObserver());
            }
            // True means the URI was recognised and the JSON parsed, even when parsing produced
            // null and no call was made.
            return true;
        } catch (Exception e) {
            MessageLog.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * call from url by fastjson
     */
    public static <T> void compatCallFromUrl(Context context, String url, IObserver<T> observer) {
        // The API name comes from host plus path, as in callFromUrl, while all other fields come
        // from the JSON in "request". A parse failure is only logged, and the observer is never
        // notified of it.
        Uri uri = Uri.parse(url);
        if (uri != null && "openapi".equals(uri.getScheme())) {
            String api = uri.getHost() + uri.getPath();
            try {
                CallRequest callRequest = JSON.parseObject(uri.getQueryParameter("request").replaceAll("\\\\",""), CallRequest.class);
                if (callRequest != null) {
                    callRequest.api = api;
                    CallManager.getInstance().call(context, callRequest, observer);
                }
            } catch (Exception e) {
                MessageLog.e(TAG, e.toString());
            }
            return;
        }
        MessageLog.e(TAG, "url is invalid !!!");
    }
}
