/*
 * Opens a shop page for a cart event whose parameter is a ShopComponent, failing early with a
 * short network-error toast when offline. It builds the target URL from the seller id or, failing
 * that, the shop's own URL, appends the current spm value, and passes it to the navigator facade.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;

import java.util.Locale;

import app.core.AckWidgetFactory;
import app.media.NetworkUtils2;
import app.media.SpmUtils;

/**
 * 打开店铺页面
 */
public class OpenShopSubscriber extends BaseCartEventHandler {
    @Override
    public EventResult processEvent(CartEvent event) {
        if (!NetworkUtils2.isNetworkAvailable(event.getContext())) {
            AckWidgetFactory.showToastResource(event.getContext(), R.string.ack_msg_network_error,
                    Toast.LENGTH_SHORT);
            return EventResult.FAILURE;
        }

        Object param = event.getParam();
        if (param == null || !(param instanceof ShopComponent)) {
            return EventResult.FAILURE;
        }

        ShopComponent shop = (ShopComponent) param;
        String url = null;
        // A positive seller id wins over the shop URL; when neither is usable, url stays null, is
        // still passed to openUrl, and SUCCESS is returned.
        if (shop.getSellerId() > 0) {
            url = String.format(Locale.getDefault(),
                    "http://shop.mobile.example/shop/shop_index.htm?sellerId=%d&spm=%s",
                    shop.getSellerId(), SpmUtils.SpmProvider.getSpm());
        } else if (!TextUtils.isEmpty(shop.getShopUrl())) {
            url = shop.getShopUrl();
            // Chooses the separator for spm: a URL already carrying a query, such as "...?a=1",
            // gets "&spm=", any other URL gets "?spm=".
            if (!TextUtils.isEmpty(url) && url.contains("?")) {
                url += "&spm=" + SpmUtils.SpmProvider.getSpm();
            } else {
                url += "?spm=" + SpmUtils.SpmProvider.getSpm();
            }
        }

        ACKNavigatorFacade.openUrl(event.getContext(), url, null);
        return EventResult.SUCCESS;
    }
}
