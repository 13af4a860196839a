/*
 * Opens a shop page for a ShopComponent event parameter. With no network it shows an error toast
 * and fails. Otherwise it builds a URL from the seller id or the shop's own URL, tags it with the
 * current spm value and hands it to the navigator facade.
 */
package com.alibaba.android.cart.kit.event.subscriber;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ShopComponent;

import java.util.Locale;

import app.media.NetworkUtils2;
import app.media.SpmUtils;
import app.media.WidgetFactory;

/**
 * 导航至店铺
 */
public class ShopNavigationSubscriber extends CartEventHandler {
    @Override
    public EventResult onProcess(CartEvent event) {
        // check network
        if (!NetworkUtils2.isNetworkAvailable(event.getContext())) {
            WidgetFactory.showToastResource(event.getContext(), R.string.ack_msg_network_error, Toast.LENGTH_SHORT);
            return EventResult.FAILURE;
        } else {
            Object eventParam = event.getParam();
            // This check runs only after the network check, so a bad parameter with no network
            // still shows the network toast.
            if (null == eventParam || !(eventParam instanceof ShopComponent)) {
                return EventResult.FAILURE;
            }
            ShopComponent shop = (ShopComponent) eventParam;

            String targetUrl = null;

            // A positive seller id takes priority over any stored shop URL; for example, seller id
            // 42 yields the shop index URL with sellerId=42 and the spm appended.
            if(shop.getSellerId() > 0){
                targetUrl = String.format(Locale.getDefault(), "http://shop.example/shop/shop_index.htm?sellerId=%d&spm=%s", shop.getSellerId(), SpmUtils.SpmProvider.getSpm());
            }else if(!TextUtils.isEmpty(shop.getShopUrl())){
                targetUrl = shop.getShopUrl();
                // The spm is joined with & when the URL already has a query and with ? otherwise,
                // so a.htm?x=1 becomes a.htm?x=1&spm=… and a.htm becomes a.htm?spm=….
                targetUrl = !TextUtils.isEmpty(targetUrl) && targetUrl.contains("?") ? targetUrl + "&spm=" + SpmUtils.SpmProvider.getSpm()
                        : targetUrl + "?spm=" + SpmUtils.SpmProvider.getSpm();
            }

            ACKNavigatorFacade.openUrl(event.getContext(), targetUrl, null);
            return EventResult.SUCCESS;
        }
    }
}
