/*
 * Turns a list of selected cart items into an order submission. After checking the network and
 * that the event parameter is a List, it joins the items' identifiers into comma-separated strings
 * and asks the CartEngine2 instance for the cart's source to build a summary. From that summary it
 * either opens the native order page through submitOrder, possibly with a novad value from the
 * totals, or posts the items to the summary's URL as form data. onProcess caches the engine and
 * activity in fields that submitOrder reads, so submitOrder depends on onProcess having run first.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartDataModel;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.RequestCodes;
import com.alibaba.android.cart.kit.core.VisibilityState;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.protocol.navi.IACKNavigator;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.utils.CartItemInfo;

import java.util.HashMap;
import java.util.List;

import app.media.NetworkUtils2;
import app.media.WidgetFactory;

public class PurchaseSubscriber extends CartEventHandler {
    public static transient volatile IpChange $ipChange;

    /**
     * Key for the joined cart ids in the order params when the engine is not in background mode.
     */
    public static final String CARTIDS = "cartIds";
    public static final String BUY_PARAM = "buyParam";
    public static final String PURCHASE_FROM = "purchase_from";
    public static final String NAV_URL_PURCHASE = "http://h5.m.store.example/awp/base/buy.htm";
    public static final int PURCHASE_FROM_CART = 1;

    /**
     * Set from the event in onProcess and read by submitOrder; null until an event passes the
     * checks.
     */
    private AbsCartEngine<? extends CartDataModel, ? extends CartComponent<?>> cartContext;

    private Activity     activity;

    @Override
    public EventResult onProcess(CartEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("c.(Lcom/alibaba/android/cart/kit/core/f;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        } else if (!NetworkUtils2.isNetworkAvailable(event.getContext())) {
            WidgetFactory.showToastResource(event.getContext(), R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
            return EventResult.FAILURE;
        } else if (!(event.getParam() instanceof List)) {
            return EventResult.FAILURE;
        } else {
            cartContext = event.getEngine();
            activity = cartContext.getActivity();
            IACKNavigator navigator = ACKNavigatorFacade.navigator;

            String cartIds = "";
            String skuIds = "";
            List<CartItem> purchasedItems = (List<CartItem>) event.getParam();
            for (CartItem purchased : purchasedItems) {
                // cartIds collects each item's buy param and skuIds collects each item's cart id,
                // each followed by a comma.
                cartIds += purchased.getBuyParam() + ",";
                skuIds += purchased.getCartId() + ",";
            }
            // Removing the last character drops the trailing comma, so ids "a" and "b" turn "a,b,"
            // into "a,b".
            cartIds = cartIds.substring(0, cartIds.length() - 1);
            skuIds = skuIds.substring(0, skuIds.length() - 1);
            CartItemInfo cartResult = CartEngine2.getInstance(cartContext.getCartFrom()).buildSummary(purchasedItems);
            // A null summary ends the event as SUCCESS without opening any page.
            if (cartResult == null) {
                return EventResult.SUCCESS;
            }
            // When no check is needed the order goes straight through with no novad; otherwise the
            // totals are built and their novad, if present, is passed on.
            if (!cartResult.needsCheck()) {
                submitOrder(cartIds, skuIds, null, navigator);
            } else {
                CartItemInfo novadResult = CartEngine2.getInstance(cartContext.getCartFrom()).buildTotals(purchasedItems);
                if (novadResult == null) {
                    return EventResult.SUCCESS;
                }
                String novad = novadResult.getNovad();
                if (novad != null) {
                    submitOrder(cartIds, skuIds, novad, navigator);
                } else {
                    // With no novad, the summary's URL is used instead; a missing or empty URL
                    // still returns SUCCESS with nothing opened.
                    String url = cartResult.getUrl();
                    if (url == null || url.length() <= 0) {
                        return EventResult.SUCCESS;
                    } else {
                        // post the selected items to the H5 order page
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isPostUrl", true);
                        // The form body takes the shape cartId=1,2&cart_param={"items":[p1,p2]},
                        // built from the joined cart ids and each item's cart param.
                        String post = "cartId=" + skuIds;
                        String param_post = "{\"items\":[";
                        for (CartItem purchased : purchasedItems) {
                            param_post += purchased.getCartParam() + ",";
                        }
                        post += "&cart_param=" + param_post.substring(0, param_post.length() - 1) + "]}";
                        bundle.putString("postdata", post);
                        // The VisibilityState service is disabled before the H5 order page is
                        // opened.
                        cartContext.getService(VisibilityState.class).enabled = false;
                        navigator.openUrlForResult(activity, url, RequestCodes.REQUEST_CODE_TO_ORDER_H5,
                            bundle);
                    }
                }
            }
            return EventResult.SUCCESS;

        }

    }

    private void submitOrder(final String cartIds, final String currentCartIds, final String noVad, IACKNavigator navigator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ltb/pe;)V", new Object[]{this, cartIds, currentCartIds, noVad, navigator});
            return;
        }
        // Nothing is opened if onProcess has not cached an activity.
        if (activity == null) {
            return;
        }
        HashMap<String, String> buildOrderParams = new HashMap<String, String>();

        // In background mode the buy params go under BUY_PARAM and isSettlementAlone is set;
        // otherwise the cart ids go under CARTIDS.
        if (CartEngine2.getInstance(cartContext.getCartFrom()).isBackgroundMode()) {
            buildOrderParams.put(BUY_PARAM, cartIds);
            buildOrderParams.put("isSettlementAlone", "true");
        } else {
            buildOrderParams.put(CARTIDS, currentCartIds);
        }
        if (noVad != null) {
            // novad is wrapped as a one-field JSON object, so "x" becomes {"novad":"x"}.
            buildOrderParams.put("exParams", "{\"novad\":\"" + noVad + "\"}");
        }
        Bundle params = new Bundle();
        params.putSerializable("buildOrderParams", buildOrderParams);
        params.putInt(PURCHASE_FROM, PURCHASE_FROM_CART);

        navigator.openUrlForResult(activity, NAV_URL_PURCHASE, RequestCodes.REQUEST_CODE_TO_ORDER, params);
        // The tracking event reuses the same params plus the target url, and is sent after the
        // page is requested.
        UserTrackManager.dispatch(UserTrackEvent.Builder.of(cartContext, UserTrackKey.UT_USE_NATIVE_WAYS_SUBMITORDER).withParam(params).withParamEntry("url", NAV_URL_PURCHASE).build());
    }

}
