/*
 * Decides what a buy-now tap on the detail screen should do, using the SKU model held by the
 * activity's controller. handleEvent casts the event and hands it to handleBuyEvent. That method
 * stores the event's key and value on the controller and then posts one of three events back
 * through EventCenter: a params event, a map-param payload event (sometimes only after a coupon
 * claim finishes), or a confirm-buy bottom-bar style. buildBottomBarParams fills one cached style
 * object, and isCreditBuyEnabled affects both which branch is taken and that style's action.
 */
package com.taobao.homeai.trade.detail.subscriber;

import com.taobao.tao.newsku.NewSkuModel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.datasdk.event.params.EventPayload;
import com.taobao.android.detail.datasdk.event.params.EventSource;
import com.taobao.android.detail.datasdk.event.params.SkuBottomBarStyleDTO;
import com.taobao.android.detail.datasdk.model.datamodel.node.FeatureNode;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.android.trade.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.core.CouponClaimer;
import app.core.DisplayState;
import app.core.EmptyUtils;
import app.core.FeatureFlags;
import app.core.MapParamEvent;
import app.core.NodeAccessor;
import app.core.ParamsEvent;
import app.media.BottomBarStyle;
import app.media.BuyNowEvent;

public class BuyEventSubscriber implements Subscriber2 {
    /**
     * When this static field is non-null, each method that reads it at entry passes its call and
     * arguments to it and skips its own body, returning whatever that dispatch returns.
     */
    public static transient volatile IpChange $ipChange;

    private DetailCoreActivity activity;
    /**
     * Created lazily on the first confirm-buy post and reused after that, so every later post
     * carries this same instance with its styleDto replaced.
     */
    private BottomBarStyle bottomBarParams;

    public BuyEventSubscriber(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        // Unchecked cast: an event of any other runtime type throws ClassCastException here
        // instead of returning a result.
        return handleBuyEvent((BuyNowEvent) event);
    }

    @Override
    public ThreadMode getThreadMode() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ThreadMode) ipChange.ipc$dispatch("getThreadMode.()Lcom/taobao/android/trade/event/ThreadMode;", new Object[]{this});
        }
        // The event center is asked to deliver events to this subscriber on the main thread.
        return ThreadMode.MainThread;
    }

    /**
     * Returns the shared cached style after setting the given style on it. The action becomes
     * "multiMethodBuy" when credit buy is enabled; otherwise it keeps the value it already had.
     */
    private BottomBarStyle buildBottomBarParams(SkuBottomBarStyleDTO style) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BottomBarStyle) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/event/params/SkuBottomBarStyleDTO;)Ltb/bei;", new Object[]{this, style});
        }
        if (bottomBarParams == null) {
            bottomBarParams = new BottomBarStyle(null);
        }

        bottomBarParams.styleDto = style;

        this.activity.getApplicationContext();
        NodeAccessor.getFeature(this.activity.k().r.a);
        if (isCreditBuyEnabled()) {
            bottomBarParams.action = "multiMethodBuy";
        }

        return bottomBarParams;
    }

    public EventResult handleBuyEvent(BuyNowEvent event) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (EventResult) ipChange.ipc$dispatch("a.(Ltb/cpc;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
        }
        // While the shared display state reports not showing, a call only switches it to showing
        // and returns success without posting anything. Only calls made while it is already
        // showing reach the buy logic below.
        if (!DisplayState.getInstance().isShowing()) {
            DisplayState.getInstance().setShowing(true);
            return EventResult.SUCCESS;
        }

        final DetailCoreActivity.Controller coreContext = this.activity.k();
        NewSkuModel skuModel = coreContext.getSkuPageModel();
        DetailCoreActivity.Model bundle = coreContext.r;

        // Without a SKU model nothing can be decided, so the event fails before its key and value
        // are stored on the controller.
        if (skuModel == null) {
            return EventResult.FAILURE;
        }

        // A null event is accepted, and the trade key and value stored earlier on the controller
        // stay unchanged.
        if (event != null) {
            coreContext.tradeKey = event.getKey();
            coreContext.tradeValue = event.getValue();
        }

        // Both branches use the same direct-buy test. The flag only changes the non-buy-now case,
        // where the new flow sends items with SKU properties, area-sale items or credit-buy items
        // to the confirm-buy bottom bar.
        if (FeatureFlags.newBuyFlow) {

            // Direct buying needs a non-H5 SKU that either shows no SKU panel or has every choice
            // complete and an empty component list. For example, showSku true, isAllComplete true
            // and no components passes, while the same with one component falls through to the
            // confirm-buy bottom bar.
            if (!skuModel.isH5Sku() && (!skuModel.showSku() || (skuModel.isAllComplete() && EmptyUtils.isEmpty(skuModel.getSkuComponents())))) {
                NewSkuModel.SkuTradeVO tradeVO = skuModel.getTradeVO();
                // 购买参数
                Map<String, String> buyParams = skuModel.getBuyParams();

                // Built once and captured by the coupon callback below, so a payload posted after
                // the claim still uses the trade data and buy parameters read here.
                final EventSource payload = new EventSource(tradeVO, buyParams);

                final boolean jhsJoin = skuModel.isJhsJoin();

                // When the bundle says buy now, only the params event is posted and no coupon
                // claim is started.
                if (bundle.shouldBuyNow()) {
                    EventCenter.post(activity, new ParamsEvent(payload));
                } else {
                    // A non-empty property list sends the tap to the confirm-buy bottom bar even
                    // though the direct-buy test above passed.
                    if (skuModel.getSkuProps().size() == 0) {
                        if (skuModel.isAreaSaleTaobao() || skuModel.isAreaSaleTMall() || isCreditBuyEnabled()) {
                            EventCenter.post(activity, buildBottomBarParams(SkuBottomBarStyleDTO.CONFIRM_BUY));
                        } else {
                            // With a promotion tip, the payload is posted only once the coupon
                            // claim calls onFinished; without one it is posted at once.
                            if (hasPromTip(skuModel)) {
                                // The weak reference keeps the pending claim from holding the
                                // activity. The callback re-reads it and drops the post if the
                                // activity is gone or finishing.
                                final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
                                applyItemParams(activity, skuModel,
                                        bundle.f(), new CouponClaimer.ClaimCallback() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void onFinished() {
                                                final IpChange ipChange = $ipChange;
                                                if (ipChange != null) {
                                                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                                    return;
                                                }
                                                Activity activity = activityRef.get();
                                                if (activity != null && !activity.isFinishing()) {
                                                    // 重新构造payload对象
                                                    EventPayload payload2 = new EventPayload(payload, jhsJoin);
                                                    EventCenter.post(activity, new MapParamEvent(payload2));
                                                }
                                            }
                                        });
                            } else {
                                EventPayload payload2 = new EventPayload(payload, jhsJoin);
                                EventCenter.post(activity, new MapParamEvent(payload2));
                            }
                        }
                    } else {
                        EventCenter.post(activity, buildBottomBarParams(SkuBottomBarStyleDTO.CONFIRM_BUY));
                    }


                }
            } else {
                // Any SKU that fails the direct-buy test asks for the confirm-buy bottom bar
                // instead of posting a payload.
                EventCenter.post(activity, buildBottomBarParams(SkuBottomBarStyleDTO.CONFIRM_BUY));
            }

        } else {
            // Without the flag there is no property, area-sale or credit-buy check, so every
            // non-buy-now direct-buy case goes to the coupon or payload path.
            if (!skuModel.isH5Sku() && (!skuModel.showSku() || (skuModel.isAllComplete() && EmptyUtils.isEmpty(skuModel.getSkuComponents())))) {
                NewSkuModel.SkuTradeVO tradeVO = skuModel.getTradeVO();
                // 购买参数
                Map<String, String> buyParams = skuModel.getBuyParams();

                final EventSource payload = new EventSource(tradeVO, buyParams);

                final boolean jhsJoin = skuModel.isJhsJoin();

                if (bundle.shouldBuyNow()) {
                    EventCenter.post(activity, new ParamsEvent(payload));
                } else {
                    if (hasPromTip(skuModel)) {
                        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
                        applyItemParams(activity, skuModel,
                                bundle.f(), new CouponClaimer.ClaimCallback() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onFinished() {
                                        final IpChange ipChange = $ipChange;
                                        if (ipChange != null) {
                                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                                            return;
                                        }
                                        Activity activity = activityRef.get();
                                        if (activity == null || activity.isFinishing()) {
                                            return;
                                        }
                                        // 重新构造payload对象
                                        EventPayload payload2 = new EventPayload(payload, jhsJoin);
                                        EventCenter.post(activity, new MapParamEvent(payload2));
                                    }
                                });
                    } else {
                        EventPayload payload2 = new EventPayload(payload, jhsJoin);

                        EventCenter.post(activity, new MapParamEvent(payload2));
                    }
                }
            } else {
                EventCenter.post(activity, buildBottomBarParams(SkuBottomBarStyleDTO.CONFIRM_BUY));
            }

        }

        // Success is returned right away, whether or not a pending coupon callback later posts its
        // payload.
        return EventResult.SUCCESS;
    }

    /**
     * True only when the model is non-null, promTipEnabled is set and the promotion tip is
     * non-empty. For example, a tip of "" gives false even with the flag on.
     */
    private boolean hasPromTip(NewSkuModel skuModel) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;)Z", new Object[]{this, skuModel});
        }
        if (skuModel != null) {
            String tip = skuModel.getPromTip();

            return FeatureFlags.promTipEnabled &&
                    !TextUtils.isEmpty(tip);
        }

        return false;
    }

    /**
     * A new CouponClaimer is created for each call and given the item id and the model's apply
     * parameters. When onFinished runs is up to that claimer.
     */
    private void applyItemParams(Context context, NewSkuModel skuModel,
                                 String itemId, CouponClaimer.ClaimCallback callback) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/detail/datasdk/model/datamodel/sku/NewSkuModel;Ljava/lang/String;Ltb/dmr$a;)V", new Object[]{this, context, skuModel, itemId, callback});
            return;
        }
        CouponClaimer couponCenter;

        couponCenter = new CouponClaimer(context);
        couponCenter.applyCoupon(itemId, skuModel.getItemApplyParams(), callback);
    }

    /**
     * Needs both the item's feature-node creditBuy value and the global creditBuyEnabled flag. Any
     * exception while reading the node, such as a null node, is printed and counts as false.
     */
    private boolean isCreditBuyEnabled() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }
        try {
            // 检查节点配置
            FeatureNode node = activity.k().r.a.getNode("feature", FeatureNode.class);
            boolean creditBuy = node.creditBuy;
            boolean creditBuyFlag = FeatureFlags.creditBuyEnabled;

            return creditBuy && creditBuyFlag;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
