/*
 * Handles an SKU-choice event by reading the selected SKU from the activity's SKU page model,
 * looking up that SKU's attribute, and, when it carries price data, sending a PriceParam to the
 * activity's event bus 100 ms later on the main thread. handleEvent casts the incoming event and
 * hands it to postPriceEvent. getThreadMode asks for main-thread delivery. postPriceEvent,
 * getThreadMode and the delayed runnable each first check the static $ipChange hook and forward
 * the call to it when it is set.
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

import app.core.PriceParam;
import app.core.SkuChoiceParam;

public class PriceUpdateSubscriber implements com.taobao.android.trade.event.Subscriber2 {

    // Hot-patch hook: when set, calls are dispatched to the patch instead.
    public static transient volatile IpChange $ipChange;
    private DetailCoreActivity activity;

    public PriceUpdateSubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        // The cast throws ClassCastException if this subscriber receives any event that is not a
        // SkuChoiceParam.
        return postPriceEvent((SkuChoiceParam) event);
    }

    public com.taobao.android.trade.event.EventResult postPriceEvent(SkuChoiceParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Ltb/bek;)Lcom/taobao/android/trade/event/i;", new Object[]{this, param});
        }
        // A null model, an empty SKU id, a missing attribute or null priceData all skip the post
        // and still return SUCCESS, so a success result does not mean a price update was sent.
        NewSkuModel skuModel = activity.k().getSkuPageModel();
        if (skuModel != null) {
            String skuId = skuModel.getSkuId();
            if (!TextUtils.isEmpty(skuId)) {
                PriceNode.PriceData priceDat = null;
                PriceNode.PriceData subPrice = null;
                // Looks the attribute up by the selected SKU id; if there is no entry, both prices
                // stay null and nothing is posted.
                SkuCoreNode.SkuAttribute skuAttribute = skuModel.getSkuId2AttributeMap().get(skuId);
                if (skuAttribute != null) {
                    priceDat = skuAttribute.priceData;
                    subPrice = skuAttribute.subPrice;
                }
                // Only priceData decides whether to post; subPrice may be null and is passed on
                // unchanged as promotionPrice.
                if (priceDat != null) {
                    final PriceParam priceParam = new PriceParam();
                    priceParam.price = priceDat;
                    priceParam.promotionPrice = subPrice;
                    // A new main-looper Handler is made for each event; postDelayed with 100
                    // queues the post 100 milliseconds later, so it runs after this handler has
                    // returned rather than inside it.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                            } else {
                                // The bus is fetched for the same activity, so only subscribers on
                                // that activity's bus get the PriceParam.
                                EventCenter.getBusFor(activity).post(priceParam);
                            }
                        }
                    }, 100);
                }
            }
        }
        return com.taobao.android.trade.event.EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        return ThreadMode.MainThread;
    }
}
