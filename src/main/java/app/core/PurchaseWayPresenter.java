/*
 * Drives the ways-to-buy section of the SKU panel. setSkuInfo records whether the section is
 * enabled and toggles the view. setSkuContext reads the buy pattern once to pick the preselected
 * business type and send one exposure event, and refresh binds the current buy data to the view.
 * attachView handles a tap on an option button: it selects the button, switches the context and a
 * MainSkuFragment navigator between normal and other buy modes, then forwards the click.
 * attachViewWithLabel sends a tracking event and navigates. The bizType field feeds all three
 * tracking methods, and the exposure needs skuInfo set before the context. When the static
 * $ipChange is set, each instance method except the constructor and the private super$ helpers
 * passes its call to it and skips its own body.
 */
package app.core;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.login4android.api.Login;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.SkuActionListener;
import com.taobao.tao.sku.view.purchase_options.widget.PurchaseOptionButton;

import java.util.HashMap;
import java.util.Map;

public class PurchaseWayPresenter extends BasePresenter2<PurchaseOptionsView> implements ViewActionView<PurchaseOptionsView> {

    /**
     * When non-null, each checking method passes a signature string and an argument array to
     * ipc$dispatch and returns that result instead of running its own body. Each method reads it
     * once into a local, so a concurrent change cannot separate the check from the call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Compared against a button's business type in attachView; only an exact match counts as a
     * normal buy.
     */
    public static final String BIZ_TYPE_NORMAL = "normal";
    private SkuCoreNode.SkuBuy skuBuy;
    /**
     * Starts as the normal type. setSkuContext replaces it with the last selected pattern type,
     * and setBizType with non-empty values. It is sent as the type field of every tracking event.
     */
    private String bizType = BIZ_TYPE_NORMAL;

    /**
     * Set only after a complete first pass of setSkuContext, so the preselection and exposure run
     * once unless this public field is reset. It stays false while options are disabled or the
     * pattern types are null, so a later call can retry.
     */
    public boolean initialized = false;

    /** Whether the ways-to-buy section is shown (as the panel's options last said). */
    public boolean visible;

    public PurchaseWayPresenter(PurchaseOptionsView view) {
        super(view);

    }

    public PurchaseOptionsView getView() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (PurchaseOptionsView) ipChange.ipc$dispatch("b.()Ltb/dnp;", new Object[]{this});
        } else {
            return view;
        }
    }

    /**
     * Overwrites the skuBuy field from the context on every call before binding it, so skuContext
     * must already be set or this throws.
     */
    @Override
    public void refresh() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        skuBuy = skuContext.getSkuBuy();
        getView().bindBuyPattern(skuBuy);
    }

    @Override
    public void setSkuContext(SkuModelWrapper skuContext) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dlo;)V", new Object[]{this, skuContext});
        } else {
            super.setSkuContext(skuContext);

            //加入安全保护
            try {
                // skuInfo comes from an earlier setSkuInfo call. If it is still null, this line
                // throws, the catch below logs it, and initialized stays false.
                if (!initialized && skuInfo.purchaseOptionsEnabled) {
                    // This local shadows the skuBuy field, which only refresh fills; a missing
                    // node bundle or core node also ends in the catch.
                    SkuCoreNode.SkuBuy skuBuy = skuContext.getNodeBundle().skuCoreNode.skuBuy;
                    if (skuBuy.buyPattern.types != null) {
                        // There is no break, so when several types are flagged selected the last
                        // one wins. When none is, bizType keeps its current value, normal by
                        // default.
                        for (int i = 0; i < skuBuy.buyPattern.types.size(); i++) {
                            if (skuBuy.buyPattern.types.get(i).selected) {
                                bizType = skuBuy.buyPattern.types.get(i).bizId;
                            }
                        }
                        // Sent before initialized is set and after the loop, so the exposure
                        // carries the bizType just chosen.
                        trackPurchaseWayExposure();
                        initialized = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void setSkuInfo(SkuDisplayOptions skuInfo) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/entity/dto/a;)V", new Object[]{this, skuInfo});
        } else {
            super.setSkuInfo(skuInfo);

            //这里sku info可能为null
            if (skuInfo != null && getView() != null) {
                // The visible field keeps the flag itself, while the view gets its negation, the
                // same pairing SkuListPresenter uses for its service flag.
                visible = skuInfo.purchaseOptionsEnabled;
                if (skuInfo.purchaseOptionsEnabled) {
                    getView().setVisible(false);
                } else {
                    getView().setVisible(true);
                }
            }
        }
    }

    @Override
    public boolean handleBack() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this}));
        } else {
            // Its own body always reports the back press as not handled.
            return false;
        }
    }

    @Override
    public void onDestroy() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    @Override
    public void release() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        }
    }

    @Override
    public void attachView(View view) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            // Only option buttons are handled; any other view passed here is ignored.
            if (view instanceof PurchaseOptionButton) {
                PurchaseOptionButton button = (PurchaseOptionButton) view;
                getView().selectButton(button);
                // Calling equals on the constant keeps a null button type from throwing; null or
                // any other type counts as a non-normal buy.
                boolean isNormalBuy = BIZ_TYPE_NORMAL.equals(button.getBizType());
                // Turns the default buy limit on for a normal buy and off for every other type.
                skuContext.setUseDefaultBuyLimit(isNormalBuy);
                SkuActionListener listener = getView().getNavigator();
                // Only a MainSkuFragment navigator is told the mode; any other listener is left as
                // it is.
                if (listener instanceof MainSkuFragment) {
                    ((MainSkuFragment) listener).setNormalBuyMode(isNormalBuy);
                }

                // Forwarded last, so selection, buy limit and mode are already updated when the
                // click reaches the context.
                skuContext.dispatchViewClicked(view);
            }
        }

    }

    @Override
    public void attachViewWithLabel(View view, String label) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, view, label});
        } else {
            // Tracking runs before navigation, and the label is passed to SkuNavigator unchanged.
            trackPurchaseWayIntroduceClick();
            SkuNavigator.navigate(view.getContext(), label);
        }
    }

    public SkuModelWrapper getController() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SkuModelWrapper) ipChange.ipc$dispatch("e.()Ltb/dlo;", new Object[]{this});
        } else {
            return skuContext;
        }
    }

    public void setBizType(String bizType) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, bizType});
        } else {
            // Null or empty input is ignored, so this setter can never clear the type.
            if (!TextUtils.isEmpty(bizType)) {
                this.bizType = bizType;
            }
        }
    }

    public void trackPurchaseWayClick() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            Map<String, String> sourceParams;

            // 采购方式 SPM 埋点
            String itemId = "";
            String sellerId = "";
            String userId = "";
            // Every value defaults to an empty string, and this local shadows the bizType field.
            String bizType = "";
            // An exception stops the remaining assignments. For example, a null sellerNode leaves
            // itemId filled but the seller, user and type values empty.
            try {
                itemId = skuContext.getItemId();
                sellerId = skuContext.getNodeBundle().sellerNode.userId;
                userId = Login.getUserId();
                bizType = this.bizType;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sourceParams = new HashMap<>();
                // This tracker uses a fixed spm, while the introduce tracker reads its spm from
                // the context.
                sourceParams.put("spm", "a2141.7631564.purchaseway");
                sourceParams.put("item_id", itemId);
                sourceParams.put("seller_id", sellerId);
                sourceParams.put("user_id", userId);
                //默认为空，不传瞎传
                sourceParams.put("type", bizType);
                TrackParam trackParams = new TrackParam("Button-", "PurchaseWay", sourceParams);
                EventCenter.getBusFor(context).post(trackParams);
            }
        }
    }

    public void trackPurchaseWayIntroduceClick() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else {
           Map<String, String> sourceParams;

            String spm = "";
            String itemId = "";
            String sellerId = "";
            String userId = "";
            String bizType = "";
            try {
                itemId = skuContext.getItemId();
                sellerId = skuContext.getNodeBundle().sellerNode.userId;
                userId = Login.getUserId();
                bizType = this.bizType;
                // Read last, so an earlier failure leaves spm empty too. A null non-normal buy
                // type or introduce leaves only spm empty.
                spm = skuContext.getNonNormalBuyType().introduce.spm;
                
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sourceParams = new HashMap<>();
                sourceParams.put("spm", spm);
                sourceParams.put("item_id", itemId);
                sourceParams.put("seller_id", sellerId);
                sourceParams.put("user_id", userId);
                //默认为空，不传瞎传
                sourceParams.put("type", bizType);
                // Differs from the purchase-way click event only in its name and its
                // context-supplied spm.
                TrackParam trackParams = new TrackParam("Button-", "PurchaseWayIntroduce", sourceParams);
                EventCenter.getBusFor(context).post(trackParams);
            }
        }
    }

    public void trackPurchaseWayExposure() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
       } else {
            // Posted as a map event, unlike the two click trackers, which
            // post a TrackParam.
            MapParamEvent2 mapEvent = new MapParamEvent2(null);


            String spm = "";
            String itemId = "";
            String sellerId = "";
            String userId = "";
            String bizType = "";
            try {
                itemId = skuContext.getItemId();
                sellerId = skuContext.getNodeBundle().sellerNode.userId;
                userId = Login.getUserId();
                bizType = this.bizType;
                // Read from the same buy-pattern node that setSkuContext walks, and last, so any
                // earlier failure also leaves it empty.
                spm = skuContext.getNodeBundle().skuCoreNode.skuBuy.buyPattern.spm;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                mapEvent.params = new HashMap<>();
                // Only the exposure event carries a trackPage key.
                mapEvent.params.put("trackPage", "Page_Detail_Show_SKU_PurchaseWay");
                mapEvent.params.put("spm", spm);
                mapEvent.params.put("item_id", itemId);
                mapEvent.params.put("seller_id", sellerId);
                mapEvent.params.put("user_id", userId);
                mapEvent.params.put("type", bizType);
                // Posted through EventCenter.post with the context rather than through the bus the
                // click trackers use.
                EventCenter.post(context, mapEvent);
            }
        }

    }

    /**
     * Lets a dispatched call reach the superclass versions. The hashCode of the name picks one of
     * the two private super$ helpers. Any other name throws InstantReloadException, and a matched
     * call returns null.
     */
    public static Object ipc$super(PurchaseWayPresenter presenter, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -446763887:
                presenter.super$setSkuContext((SkuModelWrapper) args[0]);
                break;
            case 1394463938:
                presenter.super$setSkuInfo((SkuDisplayOptions) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/dml"));
        }
        return null;
    }

    /**
     * Needed because the static ipc$super cannot call super itself.
     */
    private void super$setSkuContext(SkuModelWrapper skuContext) {
        super.setSkuContext(skuContext);
    }

    private void super$setSkuInfo(SkuDisplayOptions skuInfo) {
        super.setSkuInfo(skuInfo);
    }

}
