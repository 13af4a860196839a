/*
 * Builds signed GET or POST requests and hands them to the inherited HttpChannel async methods.
 * One instance is created through the holder class and reached with getInstance. Both request
 * methods add the same four identity fields to the caller's map and sign it per user with WXUtil.
 * They then pass the signed map, with a HttpPostSignWebTokenCallback wrapping the caller's
 * callback, to the async request. Each method first checks $ipChange; when it is set, the call is
 * forwarded through ipc$dispatch and the body does not run.
 */
package com.alibaba.mobileim.account;

import com.alibaba.mobileim.account.token.HttpPostSignWebTokenCallback;
import com.alibaba.mobileim.channel.service.HttpChannel;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.Base64Util;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class SignedHttpChannel extends HttpChannel {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "SignedHttpChannel";

    public static SignedHttpChannel getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange == null ? SignedHttpChannelHolder.instance : (SignedHttpChannel) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/account/SignedHttpChannel;", new Object[0]);
    }

    /**
     * Holder idiom: instance is built when this class is first initialised, so getInstance needs
     * no locking.
     */
    public static class SignedHttpChannelHolder {

        public static transient volatile IpChange $ipChange;

        public static SignedHttpChannel instance = new SignedHttpChannel();

        private SignedHttpChannelHolder() {
        }
    }

    /**
     * The constructor is private, so the holder field is the only instance created here.
     */
    private SignedHttpChannel() {
    }

    public void asyncGetSignedRequest(final String userId, String serviceUrl, Map<String, String> params, final IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            // Mutates the caller's map in place, so it must be non-null and mutable; these four
            // entries overwrite any existing ones with the same keys.
            params.put("ver", WxNetLoginUtil.getImVersion());
            params.put("appKey", SysUtil.getAppKey());
            params.put("user_id", Base64Util.fetchEcodeLongUserId(userId));
            params.put("appId", String.valueOf(SysUtil.getAppId()));
            // Signing covers every entry, including the four just added, so they must be put
            // before this call.
            Map<String, String> signedMap = WXUtil.getSignedHttpParam(userId, params);
            if (SysUtil.isDebug()) {
                WxLog.d(TAG, signedMap.toString());
            }
            // The wrapper callback gets the same user, URL and signed map that the request uses.
            asyncGetRequest(serviceUrl, signedMap, new HttpPostSignWebTokenCallback(userId, serviceUrl, signedMap, callback));
            return;
        }
        ipChange.ipc$dispatch("asyncGetSignedRequest.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, userId, serviceUrl, params, callback});
    }

    public void asyncPostSignedRequest(final String userId, String serviceUrl, Map<String, String> params, final IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            params.put("ver", WxNetLoginUtil.getImVersion());
            params.put("appKey", SysUtil.getAppKey());
            params.put("user_id", Base64Util.fetchEcodeLongUserId(userId));
            params.put("appId", String.valueOf(SysUtil.getAppId()));
            Map<String, String> signedMap = WXUtil.getSignedHttpParam(userId, params);
            if (SysUtil.isDebug()) {
                WxLog.d(TAG, signedMap.toString());
            }
            // Identical to the GET path except for the null third argument to asyncPostRequest.
            asyncPostRequest(serviceUrl, signedMap, null, new HttpPostSignWebTokenCallback(userId, serviceUrl, signedMap, callback));
            return;
        }
        ipChange.ipc$dispatch("asyncPostSignedRequest.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{this, userId, serviceUrl, params, callback});
    }
}
