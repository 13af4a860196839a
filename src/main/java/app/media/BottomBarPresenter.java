/*
 * Builds the sku panel's bottom bar from the bound SkuModelWrapper and the display options, and
 * handles its buy, cart, donate and replenish buttons. Text falls through three layers: the
 * wrapper's own display options, then this presenter's displayOptions, then fixed defaults. The
 * result goes to the view through renderModel. tipText and lastTipText hold a bar style key, and
 * an out-of-stock key can stand in for it and be swapped back out when sku lists change. Replenish
 * reminders go through an mtop client, and skus already answered are kept in replenishedSkus so
 * they are not requested again. Each method first forwards to $ipChange when it is set and then
 * returns.
 */
package app.media;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.protocol.model.constant.TrackType;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;
import com.taobao.tao.sku.request.tip.ReplenishmentModel;
import com.taobao.tao.sku.request.tip.ReplenishmentParams;
import com.taobao.tao.sku.request.tip.ReplenishmentRemindClient;
import com.taobao.tao.sku.view.MainSkuActivity;
import com.taobao.tao.sku.view.bottombar.BasePublishController;
import com.taobao.tao.sku.view.bottombar.BottomBarView;
import com.taobao.tao.sku.view.purchase_options.widget.PurchaseOptionButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class BottomBarPresenter extends BasePresenter2<BasePublishController> implements SkuModelWrapper.PropValueListener, SkuModelWrapper.ViewListener, BottomBarActions<BasePublishController> {
    /**
     * Patch hook: when set, every method passes its arguments to it and returns at once without
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Style key sent with every rendered model; it may be the out-of-stock key.
     */
    public String tipText;
    /**
     * Last style key other than the out-of-stock key, used to restore the bar once stock is no
     * longer short.
     */
    public String lastTipText;
    /**
     * Sku ids whose replenish request has succeeded; onReplenishClick checks it before sending
     * another request.
     */
    public List replenishedSkus = new ArrayList();
    private static Object lock = new Object();
    /**
     * Set by applyInstallment during the latest updateBottomBar; onBuyClick reads it to decide
     * whether to claim a coupon first.
     */
    private boolean installmentShown = false;


    public BottomBarPresenter(BasePublishController d) {
        super(d);
    }

    @Override
    public void bindModel(SkuModelWrapper wrapper) {
        Object[] objArr = {this, wrapper};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(Ltb/ezf;)V", objArr);
            return;
        }
        // The super call stores the wrapper in skuModel, and the listeners can only be added after
        // that.
        super.bindModel(wrapper);
        if (skuModel != null) {
            skuModel.addPropValueListener(this);
            skuModel.addViewListener(this);
            // Clears any buy url left behind, so only a later non-normal purchase option click in
            // onViewClick sets one again.
            skuModel.setBuyUrl(null);
        }
    }

    @Override
    public void bindSkuData(SkuDisplayOptions options) {
        Object[] objArr = {this, options};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(Lcom/taobao/tao/sku/entity/dto/a;)V", objArr);
            return;
        }
        super.bindSkuData(options);
        // A non-empty bottomBarStyle seeds both keys, so later restores go back to this style. If
        // it is null or empty, the keys are left unchanged.
        if (options != null && !TextUtils.isEmpty(options.bottomBarStyle)) {
            tipText = options.bottomBarStyle;
            lastTipText = tipText;
        }
        // Re-renders even when no style was given, so the new options take effect.
        updateBottomBar();
    }


    public void setTipText(String tipText) {
        Object[] objArr = {this, tipText};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(Ljava/lang/String;)V", objArr);
            return;
        }

        // An empty key leaves the current style as it is, but the bar is still re-rendered below.
        if (!TextUtils.isEmpty(tipText)) {
            // The out-of-stock key is kept out of lastTipText so the earlier style can be
            // restored. Example: "x" sets both fields to "x"; the out-of-stock key then sets only
            // tipText; setTipText(lastTipText) brings back "x".
            if (!tipText.equals("bottombar_style_out_of_stock_tip")) {
                this.lastTipText = tipText;
            }
            this.tipText = tipText;
        }
        updateBottomBar();
    }


    @Override
    public void refresh() {
        Object[] objArr = {this};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.()V", objArr);
            return;
        }

        //默认样式
        if (!ColorStyleManager.enabled) {
            updateBottomBar();
        } else {
            // With color styles on, this only applies the sourceType rule to the wrapper's own
            // bottom bar model. It does not build or render a new model here.
            applySourceType(skuModel.getBottomBarModel());
        }
    }

    private void updateBottomBar() {
        Object[] objArr = {this};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("j.()V", objArr);
            return;
        }

        // Reset before the early return, so it only stays true when this render shows installment
        // text.
        installmentShown = false;
        if (skuView == null) return;

        BottomBarModel model = new BottomBarModel();
        // A null model gives a disabled but visible bar. Otherwise the bar is disabled when out of
        // stock and shown only when the cart is enabled.
        model.disabled = SkuModelWrapper.isNullModel(skuModel) || skuModel.isOutOfStock();
        model.visible = SkuModelWrapper.isNullModel(skuModel) || skuModel.isCartEnabled();
        // Runs before the text steps because it only changes disabled.
        applySourceType(model);


        // The wrapper's display options give the base texts. The presenter's displayOptions below
        // override them only with non-empty values.
        if (!SkuModelWrapper.isNullModel(skuModel) && skuModel.getSkuDisplayOptions() != null) {
            model.buyText = skuModel.getSkuDisplayOptions().buyText;
            model.cartText = skuModel.getSkuDisplayOptions().cartText;
        }
        if (displayOptions != null) {
            if (displayOptions.installmentEnabled) {
                // Runs before the buyText override, so a non-empty displayOptions.buyText still
                // beats the sub-text. Example: wrapper "A", sub-text "B", options buyText empty
                // gives "B"; options buyText "C" gives "C".
                model = applyInstallment(model);
            }

            if (!TextUtils.isEmpty(displayOptions.cartText))
                model.cartText = displayOptions.cartText;

            if (!TextUtils.isEmpty(displayOptions.confirmText))
                model.confirmText = displayOptions.confirmText;

            if (!TextUtils.isEmpty(displayOptions.skuTitle))
                model.skuTitle = displayOptions.skuTitle;

            if (!TextUtils.isEmpty(displayOptions.buyText))
                model.buyText = displayOptions.buyText;

            // Drawables are copied as they are, null included, unlike the texts.
            model.addCartDrawable = displayOptions.addCartDrawable;
            model.buyDrawable = displayOptions.buyDrawable;
            model.confirmDrawable = displayOptions.confirmDrawable;
        }

        // Fixed defaults apply only when no layer gave a non-empty text.
        if (TextUtils.isEmpty(model.buyText))
            model.buyText = "立即购买";

        if (TextUtils.isEmpty(model.cartText))
            model.cartText = "加入购物车";

        model.tipText = tipText;
        skuView.renderModel(model);
    }

    private BottomBarModel applyInstallment(BottomBarModel orig) {
        Object[] objArr = {this, orig};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            return (BottomBarModel) changer.ipc$dispatch("a.(Ltb/eza;)Ltb/eza;", objArr);
        }

        // Changes orig in place and returns it. A null model leaves it unchanged and
        // installmentShown false.
        if (!SkuModelWrapper.isNullModel(skuModel)) {
            String installment = skuModel.getInstallmentText();
            if (!TextUtils.isEmpty(installment)) {
                installmentShown = true;
                orig.installmentText = installment;
            }

            // The sub-text replaces the buy label and is also kept as subText.
            if (!TextUtils.isEmpty(skuModel.getSubText())) {
                orig.buyText = skuModel.getSubText();
                orig.subText = skuModel.getSubText();
            }
        }
        return orig;
    }

    private void applySourceType(BottomBarModel model) {
        Object[] objArr = {this, model};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("b.(Ltb/eza;)V", objArr);
            return;
        }

        // Applies only when the panel runs inside MainSkuActivity. The intent extra is trimmed, so
        // " 11 " also matches.
        if (context instanceof MainSkuActivity) {
            final MainSkuActivity activity = (MainSkuActivity) context;
            final String sourceType = activity.getIntent().getStringExtra("sourceType");
            // sourceType "11" always disables the buy button
            if (!TextUtils.isEmpty(sourceType) && sourceType.trim().equals("11")) {
                model.disabled = true;
            }
        }
    }


    @Override
    public void onBuyClick() {
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Stops silently, with no tracking, when there is no model or no view.
        if (null == skuModel || SkuModelWrapper.isNullModel(skuModel) || null == skuView) return;

        String itemId = skuModel.getItemId();
        // The click is tracked before validation, so clicks blocked below are still counted.
        SkuTracker.trackClick(TrackType.BUTTON, "Buy", "item_id=" + itemId);
        // Donate items need a chosen amount (buy number not 0) instead of the attribute, service
        // and package checks.
        if (skuModel.isDonateEnabled()) {
            if (skuModel.getBuyNum() == 0) {
                skuView.showTip("请选择捐赠金额");
                return;
            }
        } else if (!checkSkuSelected()) {
            return;
        }

        SkuCoreNode.SkuBuy.BuyPattern.BuyType buyPattern = skuModel.getBuyPattern();
        if (buyPattern != null) {
            boolean forbidInstallment = buyPattern.hideInstallment;
            // When the buy pattern hides installments and the user picked none, the period and
            // rate are set to zero before the buy page opens.
            if (!skuModel.isInstallmentSelected() && forbidInstallment) {
                skuModel.setInstallmentPeriod(0);
                skuModel.setInstallmentRate(0d);
            }
        }

        // A coupon is claimed first only if the latest render showed installment text,
        // installments are enabled, and the model has a non-empty claim id. Otherwise the buy page
        // opens at once.
        boolean doClaim = installmentShown && displayOptions.installmentEnabled;
        if (doClaim && !TextUtils.isEmpty(skuModel.getClaimId())) {
            if (skuModel != null && displayOptions != null) {
                // A weak reference keeps the pending claim from holding the view alive. If the
                // view is gone by the time the claim finishes, no page opens.
                final WeakReference<BasePublishController> viewRef = new WeakReference<>(skuView);

                CouponClaimer claimer = new CouponClaimer(context);
                claimer.claimCoupon(displayOptions.bizId, skuModel.getClaimId(), new CouponClaimer.ClaimCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onFinished() {
                        Object[] objArr = {this};
                        IpChange changer = $ipChange;
                        final boolean FOUND = changer instanceof IpChange;
                        if (FOUND) {
                            changer.ipc$dispatch("a.()V", objArr);
                            return;
                        }

                        if (viewRef.get() != null) {
                            viewRef.get().showBuyPage();
                        }
                    }
                });
            }
        } else {
            skuView.showBuyPage();
        }
    }

    @Override
    public void onAddToCartClick() {
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        if (null == skuModel || SkuModelWrapper.isNullModel(skuModel) || null == skuView) return;

        String itemId = skuModel.getItemId();
        SkuTracker.trackClick(TrackType.BUTTON, "AddToCart", "item_id=" + itemId);

        if (!checkSkuSelected()) {
            return;
        }
        skuView.showAddToCartPage();
    }

    private boolean checkSkuSelected() {
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            return (boolean) changer.ipc$dispatch("k.()Z", new Object[]{this});
        }

        // Checks run in the order attribute, service, package. Only the first failing one shows
        // its tip, and the result is false.
        if (null == skuView || null == skuModel || SkuModelWrapper.isNullModel(skuModel)) return false;
        if (!skuModel.isPropSelected()) {
            skuView.showTip("请选择商品属性");
            return false;
        }
        if (!skuModel.isServiceSelected()) {
            skuView.showTip("请选择商品服务");
            return false;
        }
        if (!skuModel.isPackageSelected()) {
            skuView.showTip("请选择相关套餐");
            return false;
        }
        return true;
    }

    @Override
    public void onDonateClick() {
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // checkSkuSelected also returns false when the view or model is missing, so the donate
        // page opens only when everything is selected.
        if (!checkSkuSelected()) {
            return;
        }
        // 弹出捐赠页
        skuView.showDonatePage();
    }

    @Override
    public void onReplenishClick() {
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        // Unlike the buy and cart paths, this needs displayOptions, which supplies the biz id and
        // extension.
        if (null == skuModel || null == skuView || null == displayOptions) return;
        if (skuModel.getSelectedSkuId() == null) {
            skuView.showTip("请选择商品属性");
            return;
        }

        String bizExt = displayOptions.bizExt;
        String bizId = displayOptions.bizId;
        String skuId = skuModel.getSelectedSkuId();
        // A sku already answered gets the 1002 message locally with no request. Failed requests
        // are not recorded, so they can be tried again.
        if (!replenishedSkus.contains(skuId)) {
            requestReplenish(bizExt, bizId, skuId);
        } else {
            showReplenishMessage(1002);
        }
    }

    private void requestReplenish(String bizExt, String bizId, final String skuId) {
        Object[] objArr = {this, bizExt, bizId, skuId};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", objArr);
            return;
        }

        //调用求补货的请求
        ReplenishmentParams params = new ReplenishmentParams(bizId, bizExt, skuId);
        ReplenishmentRemindClient client = new ReplenishmentRemindClient();
        Log.e("TAO_DETAIL", "1.0");
        client.execute(
                params,
                new MtopResultListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onError(MtopResponse response) {
                        Object[] objArr = {this, response};
                        IpChange changer = $ipChange;
                        final boolean FOUND = changer instanceof IpChange;
                        if (FOUND) {
                            changer.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", objArr);
                            return;
                        }
                        // Errors and failures both end in the general 1001 message.
                        showReplenishResult(BottomBarPresenter.this, 1001);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        Object[] objArr = {this, data};
                        IpChange changer = $ipChange;
                        final boolean FOUND = changer instanceof IpChange;
                        if (FOUND) {
                            changer.ipc$dispatch("b.(Ljava/lang/Object;)V", objArr);
                            return;
                        }
                        handleSuccess((ReplenishmentModel) data);
                    }

                    @Override
                    public void onFailure(Object failedData) {
                        Object[] objArr = {this, failedData};
                        IpChange changer = $ipChange;
                        final boolean FOUND = changer instanceof IpChange;
                        if (FOUND) {
                            changer.ipc$dispatch("a.(Ljava/lang/Object;)V", objArr);
                            return;
                        }
                        handleFailure((MtopResponse) failedData);
                    }


                    public void handleSuccess(ReplenishmentModel model) {
                        Object[] objArr = {this, model};
                        IpChange changer = $ipChange;
                        final boolean FOUND = changer instanceof IpChange;
                        if (FOUND) {
                            changer.ipc$dispatch("a.(Lcom/taobao/tao/sku/request/tip/ReplenishmentModel;)V", objArr);
                            return;
                        }

                        //如果有服务端返回的文案，直接用文案
                        if (!TextUtils.isEmpty(model.getMsg())) {
                            TipHelper.show(model.getMsg());
                        } else {
                            if (model.getErrorCode().equals("-100")) {
                                showReplenishResult(BottomBarPresenter.this, 1002);
                            } else {
                                showReplenishResult(BottomBarPresenter.this, 1000);
                            }
                        }
                        //防止反复请求
                        replenishedSkus.add(skuId);
                    }

                    public void handleFailure(MtopResponse response) {
                        Object[] objArr = {this, response};
                        IpChange changer = $ipChange;
                        final boolean FOUND = changer instanceof IpChange;
                        if (FOUND) {
                            changer.ipc$dispatch("b.(Lmtopsdk/mtop/domain/MtopResponse;)V", objArr);
                            return;
                        }
                        showReplenishResult(BottomBarPresenter.this, 1001);
                    }
                },
                TipHelper.getRequestConfig());

    }


    /**
     * Static entry used by the request listener to reach the presenter's private message method.
     */
    public static void showReplenishResult(BottomBarPresenter presenter, int code) {
        Object[] objArr = {presenter, code};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(Ltb/ezn;I)V", objArr);
            return;
        }

        presenter.showReplenishMessage(code);
    }

    /**
     * 根据编码展示文案
     */
    private void showReplenishMessage(int currentErrorCode) {
        Object[] objArr = {this, currentErrorCode};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(I)V", objArr);
            return;
        }


        // Only 1000, 1001 and 1002 show a tip. Any other code shows nothing.
        switch (currentErrorCode) {
            case 1002:
                TipHelper.show("催过掌柜啦，正在补货中");
                return;

            case 1000:
                TipHelper.show("掌柜正在卖力补货");
                return;

            //通用报错文案
            case 1001:
                TipHelper.show("系统开小差了，请稍后重试");
                return;

            default:
                return;
        }


    }

    @Override
    public void onSkuListChanged(List<String> skuList) {
        Object[] objArr = {this, skuList};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(Ljava/util/List;)V", objArr);
            return;
        }


        // Needs a view, a list and the model's full sku id list. skuModel is not null-checked
        // here, so the model must be bound first.
        if (skuView == null || skuList == null || skuModel.getSkuIds() == null) {
            return;
        }

        if (!SkuModelWrapper.isNullModel(skuModel)) {
            String installment = skuModel.getInstallmentText();
            skuView.showInstallmentText(installment);
            // Every list change shows the current installment text and re-renders the bar.
            updateBottomBar();
        }

        if (ColorStyleManager.enabled) {
            int currentSkuListSize = skuList.size();
            int originSkuListSize = skuModel.getSkuIds().size();
            // When the list has as many entries as the model's sku ids and a sku is selected,
            // stock is checked. When the sizes differ, the last normal style comes back.
            if (currentSkuListSize == originSkuListSize) {
                if (TextUtils.isEmpty(skuModel.getSelectedSkuId())) {
                    return;
                }
                checkOutOfStock(skuList);
            } else {
                setTipText(lastTipText);
            }
        }
    }


    private void checkOutOfStock(List<String> skuList) {
        Object[] objArr = {this, skuList};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("b.(Ljava/util/List;)V", objArr);
            return;
        }


        boolean isOutOfStock = false;
        List<String> requiredSkuIds = skuModel.getRequiredSkuIds();

        // If either list is null, the tip is left as it is. Otherwise any required sku id found in
        // skuList marks the bar out of stock. Example: required [a, b] and list [b, c] gives the
        // out-of-stock key; list [c] restores lastTipText.
        if (skuList != null && requiredSkuIds != null) {
            for (String s : requiredSkuIds) {
                if (skuList.contains(s)) {
                    isOutOfStock = true;
                    break;
                }
            }

            if (isOutOfStock) {
                setTipText("bottombar_style_out_of_stock_tip");
            } else {
                setTipText(lastTipText);
            }
        }
    }

    @Override
    public void onViewClick(View view) {
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }


        // Only purchase option buttons change the buy url; other views are ignored.
        if (!(view instanceof PurchaseOptionButton)) {
            return;
        }

        PurchaseOptionButton button = (PurchaseOptionButton) view;

        try {
            // The cast throws if skuView is not a BottomBarView. The catch then logs it and
            // nothing is applied.
            BottomBarView bottomBarView = (BottomBarView) skuView;
            // Non-normal options take the pattern's buyUrl, but only when no installment is
            // selected and the url is not empty; otherwise the url stays as it was. Normal options
            // clear it.
            if (!"normal".equals(button.getBizType())) {
                SkuCoreNode.SkuBuy.BuyPattern.BuyType pattern = skuModel.getBuyPattern();
                if (pattern == null) {
                    return;
                }
                String buyUrl = pattern.buyUrl;
                if (!skuModel.isInstallmentSelected() && !TextUtils.isEmpty(buyUrl)) {
                    skuModel.setBuyUrl(buyUrl);
                }
            } else {
                skuModel.setBuyUrl(null);
            }
            // Pushes the updated model to the bar after any url change.
            bottomBarView.applySkuModel(skuModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the wrapper bound through bindModel.
     */
    public SkuModelWrapper getPresenter() {

        Object[] objArr = {this};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            return (SkuModelWrapper) changer.ipc$dispatch("i.()Ltb/ezf;", objArr);
        }

        return skuModel;
    }

    // Instant Run bridge for super calls
    public static Object ipc$super(BottomBarPresenter presenter, String s, Object... os) throws InstantReloadException {
        // Routes a super call by the method string's hash: one value reaches bindSkuData, the
        // other bindModel, and any other string throws.
        int hashCode = s.hashCode();
        if (hashCode != -405473561) {
            if (hashCode != 1394463938) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "tb/ezn"));
            }
            presenter.super$bindSkuData((SkuDisplayOptions) os[0]);
            return null;
        }
        presenter.super$bindModel((SkuModelWrapper) os[0]);
        return null;
    }

    private void super$bindSkuData(SkuDisplayOptions options) {
        super.bindSkuData(options);
    }

    private void super$bindModel(SkuModelWrapper wrapper) {
        super.bindModel(wrapper);
    }

}
