/*
 * Builds and refreshes the list of installment periods for the current sku. Once a non-empty
 * wrapper is set, the presenter listens for changes to buy count, sku id and service id, and for
 * view clicks. Each of these rebuilds the rows and passes them to updateItemStates. A row's
 * per-period amount starts from the balance due or the total price, is multiplied by the buy
 * count, has the period's fee ratio added, and is split over the period count. Choosing a row
 * writes its period and rate into the wrapper, and clearing it writes zero for both.
 */
package app.core;

import android.view.View;

import com.taobao.android.detail.sdk.model.node.InstallmentNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.tao.sku.view.purchase_options.widget.PurchaseOptionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InstallmentPresenter extends BasePresenter2<InstallmentView2> implements SkuModelWrapper.BuyNumListener, SkuModelWrapper.ViewListener, SkuModelWrapper.ServiceIdListener, SkuModelWrapper.SkuIdListener, InstallmentView<InstallmentView2> {
    /**
     * Format with two placeholders: the period count, then a text chosen by whether the period
     * charges a fee.
     */
    public String periodFormat = "分%s期 （%s手续费）";
    /**
     * Takes the per-period amount, already formatted to two decimals.
     */
    public String feeFormat = "￥%s期";
    /**
     * Cached by refresh. buildPeriodItems reads the node from the wrapper again and does not use
     * this field.
     */
    public InstallmentNode installmentNode;

    public InstallmentPresenter(InstallmentView2 view) {
        super(view);
    }

    @Override
    public void setSkuContext(SkuModelWrapper wrapper) {
        super.setSkuContext(wrapper);
        // Listeners are added only for a non-empty wrapper, so this presenter registers nothing on
        // an empty one.
        if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
            skuContext.addBuyNumListener(this);
            skuContext.addSkuIdListener(this);
            skuContext.addServiceIdListener(this);
            skuContext.addViewListener(this);
        }
    }

    @Override
    public void refresh() {
        installmentNode = skuContext.getInstallmentNode();
        if (view != null) {
            // Without a node, the view gets setVisible(true) and no rows. With a node, it gets
            // setVisible(false), the title, the subtitle and a freshly built list.
            if(null==installmentNode){
                view.setVisible(true);
            }else{
                view.setVisible(false);
                view.setTitle(installmentNode.title);
                view.setSubtitle(installmentNode.subTitle);
                ArrayList<InstallmentItem> itemArrayList = buildPeriodItems();
                view.setItems(itemArrayList);
            }
        }
    }

    private ArrayList<InstallmentItem> buildPeriodItems() {
        ArrayList<InstallmentItem> items = new ArrayList<>();

        InstallmentNode node = skuContext.getInstallmentNode();
        if (node != null) {
            // When the balance due is negative, calcTotalPrice is used instead. Otherwise the
            // current service price is added to the balance. Either way, the result is then
            // multiplied by the buy count.
            double singlePrice = skuContext.getBalanceDue();
            if (singlePrice < 0) {
                singlePrice = skuContext.calcTotalPrice();
            } else {
                singlePrice += skuContext.calcCurrentServicePrice();
            }
            long buyNum = skuContext.getBuyNum();
            double totalPrice = singlePrice * buyNum;
            // Rows are enabled only when the node is enabled and isSkuPropComplete returns true.
            boolean enabled = node.enable && skuContext.isSkuPropComplete();
            if (!EmptyUtils2.isEmptyList(node.period)) {
                for (InstallmentNode.PeriodInfo info : node.period) {
                    InstallmentItem item = new InstallmentItem();
                    item.count = info.count;
                    item.ratio = info.ratio;
                    // A positive ratio picks one fee text, and zero or a negative ratio picks the
                    // other.
                    String periodText = info.ratio > 0 ? "含" : "0";
                    item.step = String.format(Locale.CHINA, this.periodFormat, info.count, periodText);
                    // The fee is the ratio times the total, scaled by 100, and the coupon is
                    // attached only when the fee does not exceed couponPrice. Example: a total of
                    // 100.0 and a ratio of 0.05 give a fee of 500.0, so any couponPrice of 500 or
                    // more attaches the coupon.
                    double fee = info.ratio * totalPrice * 100;
                    if (fee <= info.couponPrice) {
                        item.coupon = info.coupon;
                    }
                    // The per-period amount includes the fee. With a total of 100.0, a ratio of
                    // 0.05 and a count of 3, the result is (1 + 0.05) * 100.0 / 3, which formats
                    // as 35.00.
                    double feeSinglePrice = (1D + info.ratio) * totalPrice / info.count;
                    String fmt = String.format(Locale.CHINA, "%.2f", feeSinglePrice);
                    item.money = String.format(Locale.CHINA, this.feeFormat, fmt);
                    item.enabled = enabled;
                    items.add(item);
                }
            }

        }
        return items;
    }

    @Override
    public void setInstallmentSelected(InstallmentItem item, boolean selected) {
        // Deselecting writes period 0 and rate 0 to the wrapper, while selecting writes the item's
        // count and ratio.
        if (!SkuModelWrapper.isWrapperEmpty(skuContext)) {
            double rate = 0;
            int period = 0;
            if (selected) {
                rate = item.ratio;
                period = item.count;
            }
            skuContext.setInstallmentPlan(period);
            skuContext.setInstallmentRate(rate);
        }
    }

    @Override
    public void onBuyNumChanged(long buyNum) {
        notifyInstallmentChanged();
    }

    @Override
    public void onServiceIdChanged(List<String> serviceIdList) {
        notifyInstallmentChanged();
    }

    @Override
    public void onSkuIdChanged(String newSkuId, List<String> stocks) {
        notifyInstallmentChanged();
    }

    /**
     * Shared by the three listener callbacks and by view clicks. It updates the states of existing
     * rows instead of calling setItems as refresh does.
     */
    private void notifyInstallmentChanged() {
        ArrayList<InstallmentItem> itemArrayList = buildPeriodItems();
        view.updateItemStates(itemArrayList);
    }

    @Override
    public void onViewClicked(View view) {
        if (view instanceof PurchaseOptionButton) {
            PurchaseOptionButton button = (PurchaseOptionButton) view;
            // The field is reached through this.view because the parameter shadows it. Any
            // exception, including a failed cast to InstallmentLayout, is printed, and the rows are
            // then not refreshed.
            try {
                // The normal buy type sets visibility from installmentHidden. Other buy types use
                // the hideInstallment flag of the wrapper's non-normal buy type, and when that buy
                // type is null the rows are left unchanged.
                if ("normal".equals(button.getBizType())) {
                    ((InstallmentLayout) this.view).setVisible(skuInfo.installmentHidden?false:true);
                } else {
                    SkuCoreNode.SkuBuy.BuyPattern.BuyType buyType = skuContext.getNonNormalBuyType();
                    if(buyType == null){
                        return;
                    }
                    ((InstallmentLayout) this.view).setVisible(buyType.hideInstallment);
                }
                notifyInstallmentChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
