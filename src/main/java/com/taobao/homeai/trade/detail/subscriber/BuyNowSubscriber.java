/*
 * Decides what follows a buy-now click on a detail activity and posts that next step through
 * EventCenter. handleEvent casts the event to dwn and passes it to handleBuyNow. handleBuyNow
 * reads the SKU model and node bundle from the activity's controller and copies the event's two
 * values onto that controller. It then posts a confirm-buy bottom-bar event, a bum event or a bul
 * event. When a promotion tip is present, the bul post waits for requestItemApply's callback and
 * is only sent if the activity is still alive and not finishing.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.tao.newsku.NewSkuModel;

import com.taobao.android.trade.event.EventCenter;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.detail.datasdk.model.datamodel.node.FeatureNode;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.media.akq;
import app.media.bod;
import app.media.bry;
import app.media.bul;
import app.media.bum;
import app.media.byh;
import app.media.bzr;
import app.media.cad;
import app.media.cai;
import app.media.dwn;
import app.media.fai;

public class BuyNowSubscriber implements com.taobao.android.trade.event.Subscriber2 {
    /**
     * When this is non-null, each method hands its arguments and a signature string to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Supplies the controller through k(), whose SKU model and node bundle are read and whose
     * fields t and u are written; held strongly here, while deferred callbacks hold only a
     * WeakReference.
     */
    private DetailCoreActivity activity;
    /**
     * Created on first use and then reused by createBottomBarEvent, so every confirm-buy event
     * this subscriber posts is the same object, updated in place.
     */
    private byh eventParams;

    public BuyNowSubscriber(DetailCoreActivity detailCoreActivity) {
        this.activity = detailCoreActivity;
    }

    @Override
    public ThreadMode getThreadMode() {
        IpChange ipChange = $ipChange;
        // Handlers run on the main thread unless the hook returns another mode.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ThreadMode.MainThread : (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
    }

    @Override
    public com.taobao.android.trade.event.EventResult handleEvent(Event event) {
        IpChange ipChange = $ipChange;
        // The cast means only dwn events may be routed here; any other Event type throws
        // ClassCastException.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? handleBuyNow((dwn) event) : (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("handleEvent.(Lcom/taobao/android/trade/event/Event;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
    }

    public com.taobao.android.trade.event.EventResult handleBuyNow(dwn buyNowEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (com.taobao.android.trade.event.EventResult) ipChange.ipc$dispatch("a.(Ltb/dwn;)Lcom/taobao/android/trade/event/i;", new Object[]{this, buyNowEvent});
        }
        akq.a().a("BuyNowClick");
        // The first click only arms the pending flag
        if (!bzr.d().b()) {
            bzr.d().a(true);
            // Nothing is posted on this path, yet SUCCESS is still reported.
            return com.taobao.android.detail.core.event.a_2.SUCCESS;
        }
        bod controller = this.activity.k();
        NewSkuModel skuPageModel = controller.b();
        com.taobao.android.detail.datasdk.model.datamodel.node.b nodeBundle = controller.r;
        // Without a SKU model no branch below can choose, so FAILURE is returned before the
        // event's values are copied.
        if (skuPageModel == null) {
            return com.taobao.android.detail.core.event.a_2.FAILURE;
        }
        // The values are stored on the controller before any post below; a null event leaves the
        // controller's earlier t and u in place.
        if (buyNowEvent != null) {
            controller.t = buyNowEvent.a();
            controller.u = buyNowEvent.b();
        }
        // bry.v picks between two ladders that differ only in that this one also sends non-empty
        // SKU props, area sale and credit buy to the confirm-buy bar before the promotion check.
        if (bry.v) {
            // Confirm-buy is chosen for an H5 SKU, or when the SKU panel is shown and either the
            // selection is not all complete or cai.a returns false for the components.
            if (skuPageModel.isH5Sku() || (skuPageModel.showSku() && (!skuPageModel.isAllComplete() || !cai.a(skuPageModel.getSkuComponents())))) {
                EventCenter.post(this.activity, createBottomBarEvent(SkuBottomBarStyleDTO.CONFIRM_BUY));
            } else {
                NewSkuModel.SkuTradeVO tradeVO = skuPageModel.getTradeVO();
                Map<String, String> buyParams = skuPageModel.getBuyParams();
                final com.taobao.android.detail.datasdk.event.params.a_2 tradeParams = new com.taobao.android.detail.datasdk.event.params.a_2(tradeVO, buyParams);
                final boolean isJhsJoin = skuPageModel.isJhsJoin();
                // When nodeBundle.a() is true it wins over every later case and posts bum with the
                // trade params instead of bul.
                if (nodeBundle.a()) {
                    EventCenter.post(this.activity, new bum(tradeParams));
                } else if (skuPageModel.getSkuProps().size() != 0) {
                    EventCenter.post(this.activity, createBottomBarEvent(SkuBottomBarStyleDTO.CONFIRM_BUY));
                } else if (skuPageModel.isAreaSaleTaobao() || skuPageModel.isAreaSaleTMall() || isCreditBuyEnabled()) {
                    EventCenter.post(this.activity, createBottomBarEvent(SkuBottomBarStyleDTO.CONFIRM_BUY));
                } else if (hasPromotion(skuPageModel)) {
                    // Only a weak reference is captured, so a pending item-apply request does not
                    // keep a closed activity alive; the callback skips the post if the activity is
                    // gone or finishing.
                    final WeakReference weakReference = new WeakReference(this.activity);
                    requestItemApply(this.activity, skuPageModel, nodeBundle.e(), new fai.a_2() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void a() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                Activity activity = (Activity) weakReference.get();
                                if (activity != null && !activity.isFinishing()) {
                                    EventCenter.post(activity, new bul(new com.taobao.android.detail.datasdk.event.params.b(tradeParams, isJhsJoin)));
                                    return;
                                }
                                return;
                            }
                            ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                        }
                    });
                } else {
                    EventCenter.post(this.activity, new bul(new com.taobao.android.detail.datasdk.event.params.b(tradeParams, isJhsJoin)));
                }
            }
        } else if (skuPageModel.isH5Sku() || (skuPageModel.showSku() && (!skuPageModel.isAllComplete() || !cai.a(skuPageModel.getSkuComponents())))) {
            EventCenter.post(this.activity, createBottomBarEvent(SkuBottomBarStyleDTO.CONFIRM_BUY));
        } else {
            NewSkuModel.SkuTradeVO tradeVO2 = skuPageModel.getTradeVO();
            Map<String, String> buyParams2 = skuPageModel.getBuyParams();
            final com.taobao.android.detail.datasdk.event.params.a_2 tradeParams2 = new com.taobao.android.detail.datasdk.event.params.a_2(tradeVO2, buyParams2);
            final boolean isJhsJoin2 = skuPageModel.isJhsJoin();
            if (nodeBundle.a()) {
                EventCenter.post(this.activity, new bum(tradeParams2));
            } else if (hasPromotion(skuPageModel)) {
                final WeakReference weakReference2 = new WeakReference(this.activity);
                requestItemApply(this.activity, skuPageModel, nodeBundle.e(), new fai.a_2() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void a() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            Activity activity = (Activity) weakReference2.get();
                            if (activity != null && !activity.isFinishing()) {
                                EventCenter.post(activity, new bul(new com.taobao.android.detail.datasdk.event.params.b(tradeParams2, isJhsJoin2)));
                                return;
                            }
                            return;
                        }
                        ipChange2.ipc$dispatch("a.()V", new Object[]{this});
                    }
                });
            } else {
                EventCenter.post(this.activity, new bul(new com.taobao.android.detail.datasdk.event.params.b(tradeParams2, isJhsJoin2)));
            }
        }
        // Every path that gets here reports SUCCESS, including the deferred one whose callback may
        // not have run yet.
        return com.taobao.android.detail.core.event.a_2.SUCCESS;
    }

    /**
     * True only when the bry.z switch is on and the model's promotion tip is non-empty; a null
     * model gives false.
     */
    private boolean hasPromotion(NewSkuModel skuPageModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Z", new Object[]{this, skuPageModel})).booleanValue();
        }
        if (skuPageModel == null) {
            return false;
        }
        String promTip = skuPageModel.getPromTip();
        return bry.z && !TextUtils.isEmpty(promTip);
    }

    /**
     * Builds a new fai on the context and passes it str (the node bundle's e() value), the model's
     * item-apply params and the callback; the callback's a() is where the deferred bul post
     * happens.
     */
    private void requestItemApply(Context context, NewSkuModel skuPageModel, String str, fai.a_2 callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;Ljava/lang/String;Ltb/fai$a;)V", new Object[]{this, context, skuPageModel, str, callback});
            return;
        }
        new fai(context).a(str, skuPageModel.getItemApplyParams(), callback);
    }

    /**
     * Writes the requested style into the shared eventParams. When credit buy is enabled it also
     * sets f to multiMethodBuy, then returns that same instance.
     */
    private byh createBottomBarEvent(SkuBottomBarStyleDTO skuBottomBarStyleDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (byh) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/event/params/SkuBottomBarStyleDTO;)Ltb/byh;", new Object[]{this, skuBottomBarStyleDTO});
        }
        if (this.eventParams == null) {
            this.eventParams = new byh(null);
        }
        this.eventParams.a = skuBottomBarStyleDTO;
        this.activity.getApplicationContext();
        cad.d(this.activity.k().c().a);
        if (isCreditBuyEnabled()) {
            this.eventParams.f = "multiMethodBuy";
        }
        return this.eventParams;
    }

    /**
     * True only when both the feature node's creditBuy flag and the bry.w switch are set. Any
     * exception while reading the node, such as a null along the controller chain, is printed and
     * the method returns false.
     */
    private boolean isCreditBuyEnabled() {
        boolean enabled = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        try {
            boolean creditBuy = this.activity.k().r.a.b("feature", FeatureNode.class).creditBuy;
            boolean creditBuySwitch = bry.w;
            if (creditBuy && creditBuySwitch) {
                enabled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }
}
