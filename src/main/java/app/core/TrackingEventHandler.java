/*
 * Sends an add-to-bag tracking record built from the current item's data whenever an event reaches
 * it on the main thread. handleCartEvent collects the SKU text, image URL, price text, shop type
 * and item id from the activity's node tree, and sendTrackingLog normalises them and records them
 * on a background thread. Every path returns SUCCESS, so a skipped or absent record never shows up
 * as a failure.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeTree;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventHandler;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.ThreadMode;

public class TrackingEventHandler implements EventHandler {

    private DetailCoreActivity activity;

    @Override
    public EventResult handleEvent(Event event) {
        return handleCartEvent((MapParam) event);
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }

    public TrackingEventHandler(DetailCoreActivity activity) {
        this.activity = activity;

    }

    public EventResult handleCartEvent(MapParam event) {
        EventResult eventResult;

        // A missing or destroyed activity skips tracking but still reports SUCCESS.
        if (activity == null || activity.isActivityDestroyed()) {
            eventResult = EventResult.SUCCESS;
        } else {
            NodeTree nodeTree = activity.getDetailCoreContext().nodeTree;
            String skuText = nodeTree.getSkuText();
            // The category is always passed empty, and the item id fills the shopId slot.
            sendTrackingLog(activity, "",
                    TextUtils.isEmpty(skuText) ? "" : skuText, nodeTree.getImageUrl(),
                    NodeAccessor.getPrice(nodeTree.nodeModel).price.priceText, nodeTree.getShopType(),
                    nodeTree.getItemId());
            eventResult = EventResult.SUCCESS;
        }

        return eventResult;
    }

    private void sendTrackingLog(Context context, String cat, String sku, String imageUrl,
                                 String price, String shopType, String shopId) {

        // Nothing is sent only when all five item values are empty; the category is not part of
        // this check.
        if (TextUtils.isEmpty(sku) && TextUtils.isEmpty(imageUrl) &&
                TextUtils.isEmpty(price) && TextUtils.isEmpty(shopType) && TextUtils.isEmpty(shopId)) {
            return;
        }
        // Only category, SKU and shop type are normalised; image URL, price and shopId go on
        // unchanged.
        cat = nullToEmpty(cat);
        sku = nullToEmpty(sku);
        shopType = nullToEmpty(shopType);
        // Final copies are needed because the parameters were reassigned and cannot be captured by
        // the anonymous Runnable.
        final String finalCat = cat;
        final String finalSku = sku;
        final String finalShopType = shopType;
        // AsyncTask.execute runs the Runnable on the shared serial background executor, keeping
        // tracker work off the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AddBagTracker tracker = new AddBagTracker(context);
                // The image URL is URL-encoded as UTF-8 before being handed to the tracker.
                tracker.track(finalCat, finalSku, UrlCodec.encode(imageUrl, "UTF-8"),
                        price, finalShopType, shopId);
            }
        });
    }

    /**
     * Maps both null and empty input to an empty string, so later code never sees null.
     */
    private String nullToEmpty(String string) {
        return TextUtils.isEmpty(string) ? "" : string;
    }
}
