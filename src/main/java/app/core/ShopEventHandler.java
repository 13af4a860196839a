/*
 * Opens a shop page on the main thread. It takes ShopParams from an EventParamHolder event,
 * appends shop_id and then item_id as query parameters to a fixed shop index URL, and hands the
 * result to NavigationUtil.navigateTo. It always reports SUCCESS.
 */
package app.core;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.event.params.ShopParams;
import com.taobao.android.detail.core.utils.UrlUtils2;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

public class ShopEventHandler implements Subscriber2 {
    public DetailCoreActivity activity;

    @Override
    public EventResult handleEvent(Event event) {
        return openShop((EventParamHolder) event);
    }

    public ShopEventHandler(DetailCoreActivity activity) {
        this.activity = activity;
    }

    public EventResult openShop(EventParamHolder eventParamHolder) {
        // The cast means the holder's eventParam must be a ShopParams, or a ClassCastException is
        // thrown.
        ShopParams eventParams = (ShopParams) eventParamHolder.eventParam;
        String url = UrlUtils2.appendQueryParameter("https://shop.m.taobao.com/shop/shop_index.htm", "shop_id",
                eventParams.shopId);
        // The second append works on the URL that already carries shop_id, so both parameters
        // reach the navigation call.
        url = UrlUtils2.appendQueryParameter(url, "item_id", eventParams.itemId);
        NavigationUtil.navigateTo(activity, url);
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
