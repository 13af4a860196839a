/*
 * Presents the purchase-way options of a SKU panel and reports them for tracking. bindSkuData
 * shows or hides the options view, and the first bindModel that finds buy-pattern types records
 * the selected type and posts an exposure event. Taps on an option button are passed to the view,
 * the model and the host fragment. The introduce link posts a click event and opens a page. Each
 * method first checks the static $ipChange. When it holds an IpChange, the call is forwarded to it
 * with a signature string and arguments, and the body below is skipped.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.login4android.api.Login;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;
import com.taobao.tao.sku.view.BasePublishController;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.purchase_options.widget.PurchaseOptionButton;

import java.util.HashMap;
import java.util.Map;

public class SkuBuyPresenter extends BasePresenter2<PurchaseOptionsView> implements SkuViewBinder<PurchaseOptionsView> {

    /**
     * Shared by every instance. While it is null, each method runs its own body. Once it is set,
     * every method forwards to it instead.
     */
    public static transient volatile IpChange $ipChange;
    public static final String BIZ_TYPE_NORMAL = "normal";
    private SkuCoreNode.SkuBuy skuBuy;
    /**
     * Starts as "normal" and is sent as the "type" value of every tracking event. bindModel and
     * setBizType replace it, but only with a selected bizId or a non-empty string.
     */
    private String bizType = BIZ_TYPE_NORMAL;
    /**
     * Set only after an exposure event has been posted, so bindModel tracks the exposure at most
     * once per presenter.
     */
    public boolean loaded = false;
    public SkuBuyPresenter(PurchaseOptionsView view) {
        super(view);
    }

    public PurchaseOptionsView getView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PurchaseOptionsView) ipChange.ipc$dispatch("b.()Ltb/fbi;", new Object[]{this});
        }
        return view;
    }

    @Override
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});

        } else {
            // Caches the model's SkuBuy in a field before handing it to the view. Without a bound
            // model this throws.
            skuBuy = model.getSkuBuy();
            getView().bindSkuBuy(skuBuy);
        }
    }

    @Override
    public void bindModel(SkuModelWrapper model) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ezf;)V", new Object[]{this, model});
            return;
        }
        super.bindModel(model);
        try {
            // skuData must already be non-null here; if it is not, the NullPointerException is
            // caught below and nothing is tracked. While loaded is false and types is null, later
            // bindModel calls try again.
            if (!loaded && skuData.showLoading) {
                SkuCoreNode.SkuBuy skuExtraBuy = model.getNodeBundle().skuCoreNode.skuBuy;
                if (skuExtraBuy.buyPattern.types != null) {
                    // The loop does not stop at the first match, so with several selected types
                    // the last one wins. For example, with types [a(selected), b, c(selected)],
                    // bizType ends as c's bizId.
                    for (int i = 0; i < skuExtraBuy.buyPattern.types.size(); i++) {
                        if (skuExtraBuy.buyPattern.types.get(i).selected) {
                            bizType = skuExtraBuy.buyPattern.types.get(i).bizId;
                        }
                    }
                    //曝光
                    trackPurchaseWayExpose();
                    loaded = true;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void bindSkuData(SkuDisplayOptions v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/sku/entity/dto/a;)V", new Object[]{this, v});
        } else {
            super.bindSkuData(v);
            // A null options object or a missing view leaves the visibility unchanged. Otherwise
            // showLoading true shows the view and false hides it.
            if (v != null && getView() != null) {
                if (v.showLoading) {
                    getView().setHidden(false);
                } else {
                    getView().setHidden(true);
                }
            }
        }
    }

    @Override
    public void bindView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Other view types are ignored. For a PurchaseOptionButton, normal-buy mode is true only
        // when its bizType equals "normal"; a null bizType counts as not normal.
        if (view instanceof PurchaseOptionButton) {
            PurchaseOptionButton optionButton = (PurchaseOptionButton) view;
            getView().selectOption(optionButton);
            boolean normalBuy = BIZ_TYPE_NORMAL.equals(optionButton.getBizType());
            model.setNormalBuy(normalBuy);

            // The host fragment is told about the mode only when it is a MainSkuFragment. The
            // model is always told before onOptionSelected runs.
            BasePublishController hostFragment = getView().getHostFragment();
            if (hostFragment instanceof MainSkuFragment) {
                ((MainSkuFragment) hostFragment).setNormalBuyMode(normalBuy);
            }
            model.onOptionSelected(view);
        }

    }

    @Override
    public void bindView(View view, String viewId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{this, view, viewId});

        } else {
            // The click is tracked before navigating, so the event is posted even if opening
            // viewId fails.
            trackPurchaseWayIntroduceClick();
            SkuNavigator.open(view.getContext(), viewId);
        }

    }

    public SkuModelWrapper getSkuCore() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SkuModelWrapper) ipChange.ipc$dispatch("e.()Ltb/ezf;", new Object[]{this});
        }
        return model;
    }

    public void setBizType(String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, bizType});

        } else {
            // Null or empty input is ignored, so the field keeps its previous value, which is
            // "normal" by default.
            if (!TextUtils.isEmpty(bizType)) {
                this.bizType = bizType;
            }
        }

    }


    public void trackPurchaseWayClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});

        } else {

            // Each value starts as "" so that the finally block can always build a complete map.
            // If a lookup throws part way, the values gathered before it are kept. For example, a
            // null sellerNode still sends item_id, but seller_id, user_id and type are sent as "".
            String itemId = "";
            String sellerId = "";
            String loginId = "";
            String bizType = "";

            try {
                itemId = model.getItemId();
                sellerId = model.getNodeBundle().sellerNode.userId;
                loginId = Login.getUserId();
                // The qualified name is needed because the local bizType hides the field.
                bizType = SkuBuyPresenter.this.bizType;

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // Runs even after an exception, so a click event is always posted. Only the spm
                // value is fixed here.
                Map<String, String> map = new HashMap<String, String>();
                map.put("spm", "a2141.7631564.purchaseway");
                map.put("item_id", itemId);
                map.put("seller_id", sellerId);
                map.put("user_id", loginId);
                map.put("type", bizType);
                TrackParam trackParam = new TrackParam(
                        "Button-", "PurchaseWay", map
                );
                EventCenter.getBusFor(context).postEvent(trackParam);

            }
        }

    }

    public void trackPurchaseWayIntroduceClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});

        } else {

            String itemId = "";
            String sellerId = "";
            String loginId = "";
            String spm = "";
            String bizType = "";

            try {
                itemId = model.getItemId();
                sellerId = model.getNodeBundle().sellerNode.userId;
                loginId = Login.getUserId();
                bizType = SkuBuyPresenter.this.bizType;
                // spm is fetched last. A missing purchase-way introduce therefore costs only the
                // spm, which is sent as "", while the other values are kept.
                spm = model.getPurchaseWayInfo().introduce.spm;

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                Map<String, String> map = new HashMap<String, String>();
                map.put("spm", spm);
                map.put("item_id", itemId);
                map.put("seller_id", sellerId);
                map.put("user_id", loginId);
                map.put("type", bizType);
                TrackParam trackParam = new TrackParam(
                        "Button-", "PurchaseWayIntroduce", map
                );
                // Sent on the context's event bus as a TrackParam, like trackPurchaseWayClick, but
                // named "PurchaseWayIntroduce".
                EventCenter.getBusFor(context).postEvent(trackParam);


            }
        }


    }


    public void trackPurchaseWayExpose() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});

        } else {
            // Unlike the two click trackers, the exposure is sent as a MapParamEvent through
            // EventCenter.post. Its params map is replaced in the finally block.
            MapParamEvent mapParamEvent = new MapParamEvent(null);

            String itemId = "";
            String sellerId = "";
            String loginId = "";
            String bizType = "";
            String spm = "";
            try {
                itemId = model.getItemId();
                sellerId = model.getNodeBundle().sellerNode.userId;
                loginId = Login.getUserId();
                bizType = SkuBuyPresenter.this.bizType;
                // The spm comes from the same buy pattern that bindModel read its types from.
                spm = model.getNodeBundle().skuCoreNode.skuBuy.buyPattern.spm;

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                mapParamEvent.params = new HashMap<>();
                // The trackPage key is only added to the exposure event and names the page the
                // exposure belongs to.
                mapParamEvent.params.put("trackPage", "Page_Detail_Show_SKU_PurchaseWay");
                mapParamEvent.params.put("spm", spm);
                mapParamEvent.params.put("item_id", itemId);
                mapParamEvent.params.put("seller_id", sellerId);
                mapParamEvent.params.put("user_id", loginId);
                mapParamEvent.params.put("type", bizType);
                EventCenter.post(context, mapParamEvent);

            }
        }

    }

    @Override
    public boolean onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        // Returning false leaves the back press unhandled by this presenter.
        return false;
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

}
