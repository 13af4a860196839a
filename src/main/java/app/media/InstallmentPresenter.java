/*
 * Presenter for the installment section. It turns the model's installment node and current price
 * into one option per period, and writes the chosen count and ratio back to the model. Listeners
 * are registered only if the model is ready at bind time. Their callbacks rebuild the options and
 * push item states, while refresh also sets the title, subtitle and full list.
 */
package app.media;

import android.view.View;

import com.taobao.android.detail.sdk.model.node.InstallmentNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.tao.sku.view.purchase_options.widget.PurchaseOptionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InstallmentPresenter extends BasePresenter2<InstallmentView>
		implements SkuModelWrapper.BuyNumListener, SkuModelWrapper.ViewListener,
		SkuModelWrapper.ServiceIdListener, SkuModelWrapper.SkuIdListener,
		InstallmentActions<InstallmentView> {

	public String periodFormat = "分%s期 （%s手续费）";
	public String priceFormat = "￥%s期";
	public InstallmentNode installmentNode;

	public InstallmentPresenter(InstallmentView installmentView) {
		super(installmentView);
	}

	@Override
	public void bindModel(SkuModelWrapper skuModelWrapper) {
		super.bindModel(skuModelWrapper);
		if (!SkuModelWrapper.isNotReady(model)) {
			model.addBuyNumListener(this);
			model.addSkuIdListener(this);
			model.addServiceIdListener(this);
			model.addViewListener(this);
		}
	}

	@Override
	public void refresh() {
		// The node is cached in the public field before the view check, so it is updated even when
		// there is no view.
		installmentNode = model.getInstallmentNode();
		if(view == null) return;

		if(installmentNode == null) {
			view.setEmptyState(true);
			return;
		}
		view.setEmptyState(false);

		view.setTitle(installmentNode.title);
		view.setSubtitle(installmentNode.subTitle);

		ArrayList<InstallmentItem> list = buildPeriodList();
		view.setItems(list);
	}



	private ArrayList<InstallmentItem> buildPeriodList() {
		ArrayList<InstallmentItem> itemList = new ArrayList<>();
		InstallmentNode node = model.getInstallmentNode();
		if (node == null) return itemList;

		// A negative base price switches to the fallback price without the extra fee; otherwise
		// the fee is added. For example, a base of 100, a fee of 0 and a quantity of 2 give
		// itemPrice 200.
		double price = model.getBasePrice();
		if (price < 0)
			price = model.getFallbackPrice();
		else
			price += model.getExtraFee();
		double itemPrice = price * model.getQuantity();

		boolean available = node.enable && model.isInstallmentEnabled();

		if (!EmptyUtils.isEmptyList(node.period)) {
			for (InstallmentNode.PeriodInfo info : node.period) {
				InstallmentItem item = new InstallmentItem();
				item.count = info.count;
				item.ratio = info.ratio;

				String fee = info.ratio > 0 ? "含" : "0";
				item.label = String.format(Locale.CHINA, periodFormat, info.count, fee);
				// The total fee is scaled by 100, and the coupon is attached only when that total
				// does not exceed couponPrice. For example, ratio 0.05 on 200 gives 1000.
				double totalCouponPrice = info.ratio * itemPrice * 100;
				if (totalCouponPrice <= info.couponPrice) item.coupon = info.coupon;

				// The per-period amount includes the fee and is shown with two decimals: ratio
				// 0.05, itemPrice 200 and count 6 give 1.05 × 200 / 6 = 35.00.
				double eachStagePrice = (1 + info.ratio) * itemPrice / info.count;
				String priceText = String.format(Locale.CHINA, "%.2f", eachStagePrice);
				item.priceText = String.format(Locale.CHINA, priceFormat, priceText);
				item.enabled = available;
				itemList.add(item);
			}
		}

		return itemList;
	}

	//****************************************
	//***************Action*************
	//****************************************

	@Override
	public void setInstallmentSelected(InstallmentItem itemModel, boolean selected) {
		if (SkuModelWrapper.isNotReady(model)) return;

		// Deselecting writes count 0 and ratio 0 to the model; nothing happens while the model is
		// not ready.
		int count = selected ? itemModel.count : 0;
		double ratio = selected ? itemModel.ratio : 0;
		model.setInstallmentCount(count);
		model.setInstallmentRatio(ratio);
	}

	@Override
	public void onTimeChanged(long time) {
		notifyPeriodsChanged();
	}

	@Override
	public void onServicesChanged(List<String> services) {
		notifyPeriodsChanged();
	}

	@Override
	public void onPropertyChanged(String pair, List<String> value) {
		notifyPeriodsChanged();
	}

	private void notifyPeriodsChanged() {
		ArrayList<InstallmentItem> list = buildPeriodList();
		view.updateItemStates(list);
	}

	@Override
	public void onOptionViewClicked(View view) {
		if (!(view instanceof PurchaseOptionButton)) return;
		PurchaseOptionButton button = (PurchaseOptionButton) view;

		try {
			// A "normal" option hides the section when SKU titles are off. Other options follow
			// the buy type's hideInstallment flag, and a null buy type returns before the rebuild.
			// Any exception, including a failed cast to InstallmentPanel, is caught and printed.
			if ("normal".equals(button.getBizType())) {
				((InstallmentPanel) this.view).setEmptyState(!skuData.showSkuTitle);
			} else {
				SkuCoreNode.SkuBuy.BuyPattern.BuyType type = model.getBuyType();
				if (type == null) return;

				((InstallmentPanel) this.view).setEmptyState(type.hideInstallment);
			}

			notifyPeriodsChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
