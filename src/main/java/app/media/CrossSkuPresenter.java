/*
 * Presenter for the related-item section. It shows or hides the section from the display options
 * and fills it from the model's resource node. It turns a cross-SKU pick into a tracked click plus
 * two SKU-change events. bindSkuData must run before refresh or selectCrossSku, because both read
 * the stored display options.
 */
package app.media;

import com.taobao.android.detail.sdk.event.basic.SkuEvent;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.tao.sku.entity.dto.DetailSkuExtras;
import com.taobao.tao.sku.entity.dto.NewSkuExtras;
import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import java.util.HashMap;
import java.util.Map;

public class CrossSkuPresenter extends BasePresenter2<SkuResourceView>
		implements CrossSkuActions<SkuResourceView> {

	public CrossSkuPresenter(SkuResourceView view) {
		super(view);
	}

	@Override
	public void bindSkuData(SkuDisplayOptions data) {
		super.bindSkuData(data);

		// The section is hidden whenever the options turn related items off; refresh then returns
		// early on the same flag.
		view.setEmptyState(!data.showRelatedItem);
	}

	@Override
	public void refresh() {
		if(view == null || !skuData.showRelatedItem) return;

		ResourceNode resourceNode = model.getSkuNode().resourceNode;
		if (resourceNode != null) {
			view.setResource(resourceNode);
		} else {
			view.setEmptyState(true);
		}
	}

	//****************************************
	//***************Action*************
	//****************************************

	@Override
	public void selectCrossSku(String skuId) {
		NewSkuExtras extras = new NewSkuExtras();
		DetailSkuExtras detailSkuExtras = new DetailSkuExtras();
		if(extras.extras == null) {
			extras.extras = new HashMap<>();
			detailSkuExtras.extras = new HashMap<>();
		}

		Map<String, String> extParams = new HashMap<>();
		extParams.put("spm", "a2141.7631564.skucross");
		extParams.put("seller_id", skuData.bizName);
		extParams.put("item_id", skuData.activityContext);
		extParams.put("skucross_id", skuId);
		TrackUtils2.trackClickWithMap(context, "TBDetail_SKUCross", extParams);

		// The loading indicator only applies to views that are also a RelatedProductsView.
		if(view instanceof RelatedProductsView)
			((RelatedProductsView)view).showLoading();
		// Both events carry the chosen SKU id and the model's current selected property path, one
		// in each extras type.
		extras.propPath = model.getSelectedPropPath();
		detailSkuExtras.propPath = model.getSelectedPropPath();
		EventCenter.getBusFor(context).post(new SkuEvent(skuId, extras));
		EventCenter.getBusFor(context).post(new ItemSkuParam(skuId, detailSkuExtras));
	}
}
