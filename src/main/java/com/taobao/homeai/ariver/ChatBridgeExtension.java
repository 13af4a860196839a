/*
 * Opens a seller chat page when the bridge call supplies a non-empty sellerNick. It builds the
 * chat URL from the params and hands it to the IRouterProxy that RVProxy returns.
 */
package com.taobao.homeai.ariver;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;

import java.util.Map;

import app.media.AppContext2;

public class ChatBridgeExtension implements com.alibaba.triver.kit.api.proxy.a_2 {

    @Override
    public void a(Context context, AppContext2 appContext, Map<String, Object> params, com.alibaba.triver.kit.api.proxy.a_2.a_3 callback) {
        // A missing key and an empty nick both fall through to the NOT_FOUND response at the end.
        // That response passes its code as a string, its message and an empty JSONObject.
        if (params.containsKey("sellerNick")) {
            String nick = (String) params.get("sellerNick");
            Boolean forceH5 = (Boolean) params.get("forceH5");
            String fromAppId = (String) params.get("fromAppId");
            if (!TextUtils.isEmpty(nick)) {
                Uri.Builder builder = Uri.parse("https://h5.m.shop.example/wx/h5chat.html?targetType=7&bizType=11001").buildUpon();
                // targetId is the nick with a fixed prefix, so "shop1" gives "cntaobaoshop1".
                builder.appendQueryParameter("targetId", "cntaobao"+nick);
                builder.appendQueryParameter("fromAppId", fromAppId);
                // hybrid=true is added only when forceH5 is Boolean.TRUE, and null or false adds
                // nothing. The cast throws if the value is not a Boolean.
                if (forceH5 != null && forceH5) {
                    builder.appendQueryParameter("hybrid", "true");
                }
                if (params != null) {
                    // Every entry of params is appended again through String.valueOf, including
                    // sellerNick, forceH5 and fromAppId, so a null value becomes the text "null".
                    for (String key : params.keySet()) {
                        builder.appendQueryParameter(key, String.valueOf(params.get(key)));
                    }
                }
                // If no router proxy is registered, the URL is not opened, but the callback still
                // receives an empty JSONObject.
                IRouterProxy proxy = RVProxy.get(IRouterProxy.class);
                if (proxy != null) {
                    proxy.openURL(context, appContext, builder.build().toString(), null, null);
                }
                callback.a(new JSONObject());
                return;
            }
        }
        //都不满足直接返回
        callback.a(BridgeResponse.NOT_FOUND.getErrorCode() + "", BridgeResponse.NOT_FOUND.getErrorMessage(), new JSONObject());
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
