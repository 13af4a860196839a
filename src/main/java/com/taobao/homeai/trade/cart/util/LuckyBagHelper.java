/*
 * Shows, hides and opens the cart's lucky-bag entry from the address and image held by the
 * CartEngine instance for the given cart source, and sends a control hit on exposure and on click.
 * It also decides whether the automatic cart promotion appears, which needs both the Orange switch
 * and a flag in the engine's extra data. Each private getter looks up the engine for the source
 * again and falls back to "" when there is none.
 */
package com.taobao.homeai.trade.cart.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.LinkageState;

import app.core.AnalyticsTracker;

public class LuckyBagHelper {

    public static transient volatile IpChange $ipChange;

    public static void showLuckyBagEntry(TUrlImageView targetView, CartFrom fromType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/uikit/extend/feature/view/TUrlImageView;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)V", new Object[]{targetView, fromType});
            return;
        }
        // With a null view or source nothing happens and the view keeps its current visibility.
        if (targetView == null || fromType == null) {
            return;
        }
        if (isLuckyBagAvailable(fromType)) {
            // The exposure hit is sent only when the view goes from not visible to visible, so
            // repeated calls while it is shown don't count again.
            if (targetView.getVisibility() != View.VISIBLE) {
                AnalyticsTracker.sendControlHit("Page_ShoppingCart_Button_LuckyBagExpose_Daily", null);
            }
            targetView.setVisibility(View.VISIBLE);
            targetView.setImageUrl(getLuckyBagImage(fromType));
        } else {
            // INVISIBLE, not GONE, so the entry keeps its space in the layout.
            targetView.setVisibility(View.INVISIBLE);
        }
    }

    public static void openLuckyBag(Context context, CartFrom fromType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)V", new Object[]{context, fromType});
            return;
        }
        // With no engine the address is "", and it is still passed to openUrl; the click hit is
        // sent either way.
        String luckBagUrl = getLuckyBagUrl(fromType);
        ACKNavigatorFacade.openUrl(context, luckBagUrl, null);
        AnalyticsTracker.sendControlHit("Page_ShoppingCart_Button_LuckyBagClick_Daily", null);
    }

    private static boolean isLuckyBagAvailable(CartFrom fromType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Z", new Object[]{fromType})).booleanValue();
        }
        CartEngine accessor = CartEngine.getInstance(fromType);
        // Availability depends on the address alone; the image address is not checked, so a shown
        // entry can receive an empty image URL.
        return accessor != null && !TextUtils.isEmpty(accessor.getLuckyBagUrl());
    }

    private static String getLuckyBagUrl(CartFrom fromType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/lang/String;", new Object[]{fromType});
        }
        CartEngine accessor = CartEngine.getInstance(fromType);
        return accessor != null ? accessor.getLuckyBagUrl() : "";
    }

    private static String getLuckyBagImage(CartFrom fromType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/lang/String;", new Object[]{fromType});
        }
        CartEngine accessor = CartEngine.getInstance(fromType);
        return accessor != null ? accessor.getLuckyBagImageUrl() : "";
    }

    /**
     * 仅当开关打开且服务端下发showAutoCartProm为true时显示
     */
    public static boolean shouldShowAutoCartProm(CartEngine accessor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/engine/a;)Z", new Object[]{accessor})).booleanValue();
        }
        // The Orange switch is checked before the engine data, so when the switch is off the extra
        // data is never read.
        if (accessor == null || !CartOrangeConfig.isAutoShowCartProm()) {
            return false;
        }
        LinkageState sessionData = accessor.getCartHelper();
        if (sessionData != null) {
            JSONObject jsonData = sessionData.getExtra();
            // The flag is compared by its string form, and a missing key or any other value gives
            // false.
            if (jsonData != null && jsonData.containsKey("showAutoCartProm") &&
                    CartOrangeConfig.BOOLEAN_TRUE_VALUE.equals(jsonData.getString("showAutoCartProm"))) {
                return true;
            }
        }
        return false;
    }
}
