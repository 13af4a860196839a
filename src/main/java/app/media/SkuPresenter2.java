/*
 * Presenter for the extended SKU input area. It shows the model's extra input components and
 * forwards property and SKU selections to the model, ignoring them while the model is not ready.
 * As the model's ext-component listener, it passes any new extension model straight to the view.
 */
package app.media;

import com.taobao.android.detail.sdk.model.sku.BaseSkuInputComponent;
import com.taobao.android.detail.sdk.model.sku.ExtSkuComponentModel;

import java.util.ArrayList;

public class SkuPresenter2 extends BasePresenter2<SkuInputApi>
		implements SkuModelWrapper.ExtComponentListener, SkuActions<SkuInputApi> {

	public SkuPresenter2(SkuInputContainer skuContainerFragment) {
		super(skuContainerFragment);
	}

	@Override
	public SkuModelWrapper getController() {
		return model;
	}

	@Override
	public void bindModel(SkuModelWrapper skuModelWrapper) {
		super.bindModel(skuModelWrapper);
		// Registration here checks only for a non-null wrapper, not for readiness as the other
		// presenters do.
		if (skuModelWrapper != null) {
			skuModelWrapper.addExtComponentListener(this);
		}
	}

	@Override
	public void refresh() {
		if(view == null) return;

		// Either a model that is not ready or an empty component list leaves the area in its empty
		// state.
		if (SkuModelWrapper.isNotReady(model)) {
			view.setEmptyState(true);
			return;
		}
		ArrayList<BaseSkuInputComponent> components = model.getExtSkuComponents();
		if (EmptyUtils.isEmptyList(components)) {
			view.setEmptyState(true);
			return;
		}
		view.showComponents(components);
	}

	//****************************************
	//***************Action*************
	//****************************************

	@Override
	public void selectProperty(String propPairs, String valueIds, boolean immediateStock, boolean showAbDialog) {
		if (SkuModelWrapper.isNotReady(model)) return;
		model.selectProperty(propPairs, valueIds, immediateStock, showAbDialog);
	}

	@Override
	public void setSelectedSku(String skuId) {
		if (SkuModelWrapper.isNotReady(model)) return;
		model.setSelectedSku(skuId);
	}

	@Override
	public void setExtSkuModel(ExtSkuComponentModel dkExtSkuComponentModel) {
		if(view == null) return;

		view.setExtModel(dkExtSkuComponentModel);
	}
}
