/*
 * WebView bridge plugin that turns two page actions into local in-process broadcasts, one for the
 * order list and one for an order's detail carrying the main order id. It reports success and
 * returns true for those actions and returns false for any other action.
 */
package com.taobao.homeai.trade.order;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class OrderJSBridge extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if ("refreshOrderList".equals(action)) {
            Intent intent = new Intent("action_order_list_refresh");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            callback.success();
            return true;
        }
        if ("refreshOrderDetail".equals(action)){
            JSONObject object = null;
            try {
                object = JSON.parseObject(params);
            } catch (RuntimeException e) {
                // Malformed or non-object params are treated as absent.
            }
            // The id stays empty when params are missing or malformed; a parsed object without the
            // key yields null from getString, so the extra can be null.
            String taoMainOrderId = "";
            if (object != null){
                taoMainOrderId = object.getString("taoMainOrderId");
            }
            Intent intent = new Intent("action_order_detail_refresh");
            intent.putExtra("taoMainOrderId", taoMainOrderId);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            callback.success();
            return true;
        }
        return false;
    }

}
