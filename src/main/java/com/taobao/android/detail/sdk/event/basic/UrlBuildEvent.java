/*
 * Reads the url, item, seller and shop ids from JSON for event 20020, defaulting each to an empty
 * string, and appends any url_params to the url as query parameters.
 */
package com.taobao.android.detail.sdk.event.basic;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.utils.JsonConvertUtils;
import com.taobao.android.trade.event.Event;

import java.util.Map;

public class UrlBuildEvent implements Event {

    @Override
    public int getEventId() {
        return 20020;
    }

    public String url = "";
    public String itemId = "";
    public String sellerId = "";
    public String shopId = "";

    public UrlBuildEvent(JSONObject data) {
        if (data != null) {
            url = JsonConvertUtils.nullToEmpty(data.getString("url"));
            itemId = JsonConvertUtils.nullToEmpty(data.getString("itemId"));
            sellerId = JsonConvertUtils.nullToEmpty(data.getString("sellerId"));
            shopId = JsonConvertUtils.nullToEmpty(data.getString("shopId"));

            //构造新的url;
            JSONObject params = data.getJSONObject("url_params");
            if (params != null) {
                // Query parameters already on url are kept, and new ones are appended in map
                // iteration order and encoded; null values become empty strings, so url "page"
                // with {a:1, b:null} gives "page?a=1&b=".
                Uri.Builder builder = Uri.parse(url).buildUpon();

                for (Map.Entry<String, Object> entry : params.entrySet()) {
                 builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
                }

                url = builder.toString();
            }
        }
    }

    @Override
    public Object getParam() {
        return null;
    }
}
