/*
 * Drives the quantity row of the sku panel from the bound SkuModelWrapper and the display options.
 * bindModel registers this presenter for buy-number, sku-id and view events. Sku-id changes and
 * view clicks rebuild the whole row through refresh, while buy-number changes only update the
 * number and the minus state. refresh computes the shown number, the limit text and the title into
 * public fields before handing them to the view. Each method first forwards to $ipChange when it
 * is set.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;

import java.util.List;

public class QuantityPresenter extends BasePresenter2<QuantityViewApi> implements BuyActions<QuantityViewApi>,SkuModelWrapper.BuyNumListener, SkuModelWrapper.ViewListener, SkuModelWrapper.SkuIdListener {
    public static transient volatile IpChange $ipChange;

    /**
     * Text values computed in refresh. titleText is only replaced by a non-empty quantityTitle, so
     * it keeps its last value otherwise.
     */
    public String quantityText;
    public String limitText;
    public String titleText;
    /**
     * Model flags copied in refresh. quantityEnabled feeds the plus button and quantityVisible the
     * minus button.
     */
    public boolean quantityEnabled;
    public boolean quantityVisible;

    public QuantityPresenter(QuantityViewApi d) {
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

        super.bindModel(wrapper);
        // Listeners are added only for a real model, so a null model never triggers the callbacks.
        if (!SkuModelWrapper.isNullModel(skuModel)) {
            skuModel.addBuyNumListener(this);
            skuModel.addSkuIdListener(this);
            skuModel.addViewListener(this);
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
        // Shows the over-limit tip unless the model is null, buying is blocked, or there is no
        // view.
        if (SkuModelWrapper.isNullModel(skuModel) || skuModel.isBuyBlocked() || null == skuView)
            return;

        skuView.showOverLimitTip();
    }

    @Override
    public void onAddToCartClick() {
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        if (SkuModelWrapper.isNullModel(skuModel))
            return;

        skuModel.prepareAddToCart();
    }

    @Override
    public void refresh() {
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        if (null == skuView) return;

        if (SkuModelWrapper.isNullModel(skuModel)) return;

        // The row is filled when showQuantity is set. Otherwise, or without display options, only
        // setVisible(true) is called.
        if (displayOptions != null && displayOptions.showQuantity) {
            skuView.setVisible(false);

            quantityEnabled = skuModel.isQuantityEnabled();
            quantityVisible = skuModel.isQuantityVisible();

            long num = skuModel.getBuyNum();
            // A buy number below 1 shows the configured default count when one is positive.
            // Example: number 0 with default 2 shows "2"; number 0 with default 0 shows "0".
            if (num < 1 && displayOptions.defaultBuyCount > 0) {
                quantityText = displayOptions.defaultBuyCount + "";
            } else {
                quantityText = num + "";
            }

            long maxBuy = skuModel.getMaxBuyNum();
            // A negative maxBuyCount means no cap from the options. Otherwise the smaller of the
            // two limits is used. Example: model 10, options 5 gives 5.
            if (displayOptions.maxBuyCount >= 0 && maxBuy > displayOptions.maxBuyCount) {
                maxBuy = displayOptions.maxBuyCount;
            }
            int buyMultiple = skuModel.getBuyMultiple();
            limitText = "";
            // Long.MAX_VALUE stands for no limit. The bracket is built only for a multiple above 1
            // or a real limit. Example: multiple 2 and limit 5 gives "(仅支持2倍购买 限购5件)".
            if (buyMultiple > 1 || Long.MAX_VALUE != maxBuy) {
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                if (buyMultiple > 1) {
                    sb.append("仅支持");
                    sb.append(buyMultiple);
                    sb.append("倍购买 ");
                }
                if (Long.MAX_VALUE != maxBuy) {
                    sb.append("限购");
                    sb.append(maxBuy);
                    sb.append("件");
                }
                sb.append(")");
                limitText = sb.toString();
            }
            SkuCoreNode.SkuAttribute limit = skuModel.getSkuAttribute();
            // A non-empty limit text from the sku attribute replaces the built one, and a
            // non-empty displayOptions.limitText replaces both.
            if (null != limit && !TextUtils.isEmpty(limit.limitText)) {
                limitText = limit.limitText;
            }

            if (!TextUtils.isEmpty(displayOptions.quantityTitle)) {
                titleText = displayOptions.quantityTitle;
            }
            if (!TextUtils.isEmpty(displayOptions.limitText)) {
                limitText = displayOptions.limitText;
            }

            skuView.setLimitText(titleText);
            skuView.setNumber(quantityText);
            skuView.setPlusEnabled(quantityEnabled);
            skuView.setMinusEnabled(quantityVisible);
            skuView.setLimitCountText(limitText);
        } else {
            // Options that are missing, or have showQuantity off, lead only to this call; none of
            // the fields are touched.
            skuView.setVisible(true);
        }
    }

    @Override
    public void onQuantityChanged(long newQuantity) {
        Object[] objArr = {this, newQuantity};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(J)V", objArr);
            return;
        }

        // Only the number and the minus state are updated here, without a full refresh. skuModel
        // must be bound.
        if (skuView != null) {
            skuView.setMinusEnabled(skuModel.isQuantityVisible());
            skuView.setNumber(newQuantity + "");
        }
    }

    @Override
    public void onSkuIdChanged(String propId, List<String> availableValueIds) {
        Object[] objArr = {this, propId, availableValueIds};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", objArr);
            return;
        }

        // A new sku can change the limits and flags, so the whole row is rebuilt.
        refresh();
    }

    @Override
    public void onViewClick(View view) {
        Object[] objArr = {this, view};
        IpChange changer = $ipChange;
        final boolean FOUND = changer instanceof IpChange;
        if (FOUND) {
            changer.ipc$dispatch("a.(Landroid/view/View;)V", objArr);
            return;
        }

        // Any view click resets the buy number to 1 before rebuilding the row. skuModel must be
        // bound.
        skuModel.setBuyNum(1L);
        refresh();
    }

    // Instant Run bridge for super calls
    public static Object ipc$super(QuantityPresenter presenter, String s, Object... os) throws InstantReloadException {
        // Only the bindModel hash is routed; any other method string throws.
        if (s.hashCode() != -405473561) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "tb/ezp"));
        }
        presenter.super$bindModel((SkuModelWrapper) os[0]);
        return null;
    }

    private void super$bindModel(SkuModelWrapper wrapper) {
        super.bindModel(wrapper);
    }

}
