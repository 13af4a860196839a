/*
 * Opens a native SKU selection screen from a WindVane JavaScript call. For the "show" action,
 * execute reads itemId from the JSON parameter string and runs two initializers. It then starts
 * MainSkuActivity with that id and a buy-only bottom bar style, and reports true. Every other
 * action returns false, and a non-null static $ipChange hook replaces the whole body.
 */
package com.taobao.android.cmykit.wv;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.SeerInitializer;
import com.taobao.homeai.trade.detail.TradeDetailBootstrap;
import com.taobao.tao.Globals;
import com.taobao.tao.sku.view.MainSkuActivity;

public class SkuFloatWVApiPlugin extends WVApiPlugin {
    public static transient volatile IpChange $ipChange;

    public static final String NAME = "SkuFloatLayer";

    public SkuFloatWVApiPlugin() {
    }

    @Override
    public boolean execute(String action, String paramString, WVCallBackContext callbackContext) {
        IpChange ipChange$$ = $ipChange;
        if (ipChange$$ != null && ipChange$$ instanceof IpChange) {
            return ((Boolean) ipChange$$.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[]{this, action, paramString, callbackContext})).booleanValue();
        }
        if ("show".equals(action)) {
            // If parsing yields null, itemId stays null and the screen still opens with a null
            // "id" extra.
            JSONObject jsonObject = JSON.parseObject(paramString);
            String itemId = jsonObject == null ? null : jsonObject.getString("itemId");

            // Both initializers run on every "show" call, and both finish before the activity is
            // started.
            SeerInitializer.init();
            TradeDetailBootstrap.initialize();

            Intent skuIntent = new Intent(Globals.getApplication(), MainSkuActivity.class);
            // Android allows an activity to be started from a non-Activity context only with
            // FLAG_ACTIVITY_NEW_TASK, so this flag keeps the start working whatever kind of
            // context mContext holds.
            skuIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            skuIntent.putExtra("id", itemId);
            skuIntent.putExtra("bottom_bar_style", "bottombar_style_buyonly");
            mContext.startActivity(skuIntent);

            return true;
        }
        // Only "show" yields true; any other action, including null, ends here with false.
        return false;
    }

    /**
     * Always throws InstantReloadException, built from the method name, its hash code and this
     * class path.
     */
    public static Object ipc$super(SkuFloatWVApiPlugin plugin, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/cmykit/wv/SkuFloatWVApiPlugin"));
    }
}
