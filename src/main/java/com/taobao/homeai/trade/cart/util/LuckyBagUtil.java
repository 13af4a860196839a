/*
 * Shows, opens and tracks the lucky-bag entry of a cart, and decides whether the cart promotion
 * should appear automatically. All lucky-bag data comes from the CartEngine instance for the given
 * CartFrom: a non-empty lucky-bag URL makes the entry available, the image URL fills the view, and
 * openLuckyBag navigates to that URL and records a click event. Each method hands its call to
 * $ipChange.ipc$dispatch when that field holds an IpChange.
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

import app.media.UtTracker2;

public class LuckyBagUtil {
    public static transient volatile IpChange $ipChange;

    public static void showLuckyBag(TUrlImageView tUrlImageView, CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/uikit/extend/feature/view/TUrlImageView;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)V", new Object[]{tUrlImageView, cartFrom});
        } else if (tUrlImageView != null && cartFrom != null) {
            if (isLuckyBagAvailable(cartFrom)) {
                // track the exposure only when the view becomes visible
                if (tUrlImageView.getVisibility() != View.VISIBLE) {
                    // A view that is already visible is not tracked again, so repeated calls while
                    // it stays visible record a single exposure until the view is hidden.
                    UtTracker2.trackControl("Page_ShoppingCart_Button_LuckyBagExpose_Daily", null);
                }
                // The image url is set again on every call while available.
                tUrlImageView.setVisibility(View.VISIBLE);
                tUrlImageView.setImageUrl(getLuckyBagImageUrl(cartFrom));
                return;
            }
            // The hidden view keeps its layout space.
            tUrlImageView.setVisibility(View.INVISIBLE);
        }
    }

    public static void openLuckyBag(Context context, CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)V", new Object[]{context, cartFrom});
            return;
        }
        // No availability check is made here: without an engine the URL is an empty string and is
        // still passed to ACKNavigatorFacade, and the click is tracked either way.
        ACKNavigatorFacade.openUrl(context, getLuckyBagUrl(cartFrom), null);
        UtTracker2.trackControl("Page_ShoppingCart_Button_LuckyBagClick_Daily", null);
    }

    private static boolean isLuckyBagAvailable(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Z", new Object[]{cartFrom})).booleanValue();
        }
        CartEngine engine = CartEngine.getInstance(cartFrom);
        if (engine == null) {
            return false;
        }
        // Availability depends only on the engine's lucky-bag URL; an empty image URL does not
        // hide the entry.
        return !TextUtils.isEmpty(engine.getLuckyBagUrl());
    }

    private static String getLuckyBagUrl(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/lang/String;", new Object[]{cartFrom});
        }
        CartEngine engine = CartEngine.getInstance(cartFrom);
        if (engine == null) {
            return "";
        }
        return engine.getLuckyBagUrl();
    }

    private static String getLuckyBagImageUrl(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Ljava/lang/String;", new Object[]{cartFrom});
        }
        CartEngine engine = CartEngine.getInstance(cartFrom);
        if (engine == null) {
            return "";
        }
        return engine.getLuckyBagImageUrl();
    }

    public static boolean isAutoCartPromShown(CartEngine engine) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/engine/a;)Z", new Object[]{engine})).booleanValue();
        }
        LinkageState linkageState;
        JSONObject extra;
        // True only when every step holds: an engine, the auto-show switch from CartH5Config, a
        // LinkageState from getCartHelper with a non-null extra, and an extra "showAutoCartProm"
        // string equal to "true"; the first step that fails gives false.
        return (engine == null || !CartH5Config.isAutoShowCartProm() || (linkageState = engine.getCartHelper()) == null || (extra = linkageState.getExtra()) == null || !extra.containsKey("showAutoCartProm") || !"true".equals(extra.getString("showAutoCartProm"))) ? false : true;
    }
}
