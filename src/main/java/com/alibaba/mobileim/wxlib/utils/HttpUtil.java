/*
 * Turns scheme-relative URLs into explicit http ones and logs the value before and after the
 * change.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;

public class HttpUtil {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "HttpUtil";

    public static String checkHttpUrl(String url) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("checkHttpUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[] { url });
        }
        // A null or empty url is returned as given, without logging.
        if(TextUtils.isEmpty(url)){
            return url;
        }
        WxLog.v(TAG, "url before:" + url);
        StringBuilder sb = new StringBuilder();
        if (url.startsWith("//")) {
            sb.append("http:");
            sb.append(url);
        }else{
            sb.append(url);
        }
        url = sb.toString();
        WxLog.v(TAG, "url after:" + url);
        return url;

    }
}
