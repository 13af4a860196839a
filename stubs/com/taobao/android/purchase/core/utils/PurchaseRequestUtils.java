// Stand-in for the purchase kit's request helper (com.taobao.android.purchase.core.utils.PurchaseRequestUtils): the order requests' config from what the purchase page was opened with (its link's query and its string extras go into the build request's params).
package com.taobao.android.purchase.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.ultron.trade.data.request.TradeRequestConfig;
import com.alibaba.android.ultron.trade.data.request.TradeRequestParams;

import java.util.HashMap;
import java.util.Map;

public class PurchaseRequestUtils {

    public static TradeRequestConfig createRequestConfig(Context context) {
        Map<String, String> params = new HashMap<>();
        Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : null;
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null && data.isHierarchical()) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    Object value = intent.getExtras().get(key);
                    if (value instanceof String) {
                        params.put(key, (String) value);
                    }
                }
            }
        }
        TradeRequestConfig config = TradeRequestConfig.create();
        config.setBuildParams(TradeRequestParams.obtain().setParams(params));
        return config;
    }
}
