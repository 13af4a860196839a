/*
 * Looks up the price of the SKU currently selected on the SKU page and publishes it on the
 * activity's bus. handleEvent casts the event to SkuParam and defers to handlePriceEvent, which
 * never reads the event's contents; the event only triggers the lookup. The lookup walks from the
 * controller to the SKU model, then the selected id, the attribute map and finally the price data.
 * Any missing step ends the call with SUCCESS and nothing posted. The static getActivity accessor
 * is how the delayed Runnable reaches the activity field.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.tao.newsku.NewSkuModel;

import com.taobao.android.trade.event.EventCenter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.sdk.model.node.PriceNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;

import app.media.PriceParamHolder;
import app.media.SkuParam;

/**
 * Reads the selected SKU's price and sub price, then hands them in a PriceParamHolder to
 * EventCenter.getBusFor(activity).post after 100 ms on the main looper.
 */
public class SkuPriceSubscriber implements com.taobao.android.trade.event.Subscriber2 {

    /**
     * When $ipChange is set, each method forwards to it and returns its result, skipping the code
     * after the check.
     */
    public static transient volatile IpChange $ipChange;

    private DetailCoreActivity activity;

    public SkuPriceSubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Public static accessor for the private activity field; the Runnable in handlePriceEvent
     * reads the activity through it when it finally runs.
     */
    public static DetailCoreActivity getActivity(SkuPriceSubscriber subscriber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DetailCoreActivity) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/detail/subscriber/p;)Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;", new Object[]{subscriber});
        }
        return subscriber.activity;
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        return handlePriceEvent((SkuParam) event);
    }

    public com.taobao.android.trade.event.EventResult handlePriceEvent(SkuParam event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Ltb/byj;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }

        NewSkuModel skuPageModel = activity.k().getSkuPageModel();
        if (skuPageModel == null) {
            // A missing model, an empty id, an unknown id or absent price data all return SUCCESS,
            // so the bus treats "no price to show" as handled rather than failed.
            return com.taobao.android.trade.event.EventResult.SUCCESS;
        }
        String defaultSkuId = skuPageModel.getSkuId();
        if (TextUtils.isEmpty(defaultSkuId)) {
            return com.taobao.android.trade.event.EventResult.SUCCESS;
        }
        // The selected id must be a key in getSkuId2AttributeMap; an id with no attribute entry
        // stops here.
        SkuCoreNode.SkuAttribute sku = skuPageModel.getSkuId2AttributeMap().get(defaultSkuId);
        if (sku == null) {
            return com.taobao.android.trade.event.EventResult.SUCCESS;
        }


        PriceNode.PriceData price = sku.priceData;
        // Only price is required; subPrice may be null, in which case receivers get a holder whose
        // originalPrice is null.
        PriceNode.PriceData originalPrice = sku.subPrice;
        if (price == null) {
            return com.taobao.android.trade.event.EventResult.SUCCESS;
        }
        // Marked final so the anonymous Runnable can capture the holder for the delayed post.
        final PriceParamHolder holder = new PriceParamHolder();
        holder.price = price;
        holder.originalPrice = originalPrice;

        // The post goes through a main-looper Handler 100 ms later instead of directly, so it
        // happens after the current dispatch has returned. Callers therefore see SUCCESS before
        // the holder is delivered.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // The activity is fetched when the Runnable runs, not when it is scheduled; if the
                // activity finishes within those 100 ms, the holder is still posted to its bus.
                EventCenter.getBusFor(getActivity(SkuPriceSubscriber.this)).post(holder);
            }
        }, 100);
        return com.taobao.android.trade.event.EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }
}
