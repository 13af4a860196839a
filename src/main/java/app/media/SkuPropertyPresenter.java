/*
 * Presenter for the SKU property picker. It fills the view with the model's properties and
 * selection, and turns value clicks into model selections or, in some cases, a switch to another
 * SKU through posted events. It registers as a property-value listener only when the model is
 * ready at bind time. updateProperties redraws values with the model's selected and disabled ids.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.event.basic.SkuEvent;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.tao.sku.entity.dto.DetailSkuExtras;
import com.taobao.tao.sku.entity.dto.NewSkuExtras;

import java.util.List;

public class SkuPropertyPresenter extends BasePresenter2<SkuPropertyView>
		implements SkuModelWrapper.PropValueListener, SkuPropertyActions<SkuPropertyView> {

	public SkuPropertyPresenter(SkuPropertyView view) {
		super(view);
	}

	@Override
	public void bindModel(SkuModelWrapper controllerView) {
		super.bindModel(controllerView);
		if (!SkuModelWrapper.isNotReady(model)) {
			model.addPropValueListener(this);
			// The Weex key goes only to a SkuPropertyPanel; a null view also fails the instanceof
			// test.
			if(!(view == null || !(view instanceof SkuPropertyPanel))) {
				((SkuPropertyPanel) view).setWeexKey(model.getWeexKey());
			}
		}
	}

	@Override
	public void selectSkuByProperty(String from, String prop, boolean selected) {
		// Joins the two parts into one pair string and handles it like a direct value click.
		setPropertySelected(SkuPropUtils.joinPropPair(from, prop), selected);
	}

	@Override
	public void refresh() {
		List<SkuBaseNode.SkuProperty> properties = model.getSkuProperties();
		if(view != null) {
			view.setProperties(properties);
			// Null is passed for the disabled ids here; updateProperties fills that slot from the
			// model.
			view.setPropertyValues(model.getSelectedPropPath(), model.getSelectedValueIds(), null);
		}
	}

	//****************************************
	//***************Action*************
	//****************************************

	@Override
	public void setPropertySelected(String propValue, boolean selected) {
		if (SkuModelWrapper.isNotReady(model)) return;

		if (selected) {
			// A consumed click leaves the model's selection unchanged.
			if(handleSkuPropertyClick(propValue)) return;
			model.selectValue(propValue);
		} else {
			model.deselectValue(propValue);
		}
	}

	// Returns true when the click is consumed here instead of selecting the value
	private boolean handleSkuPropertyClick(String propertyId) {
		// An unavailable value returns false, so the caller selects it. An available but
		// unselectable value returns true and does nothing. A selectable value returns false when
		// service tips are off or no SKU id is found for the current one. Otherwise it shows
		// loading, posts both SKU events for the new id and returns true.
		if (model.isValueAvailable(propertyId)) {
			if (model.isValueSelectable(propertyId)) {
		        if(!skuData.showServiceTip) return false;
				String choosedSkuId = model.getCurrentSkuId();
				String newSkuId = model.findSkuIdForSku(choosedSkuId);
				if (TextUtils.isEmpty(newSkuId)) {
					return false;
				}
				if(view instanceof SkuPropertyPanel)
                	((SkuPropertyPanel)view).showLoading();
				NewSkuExtras newSkuExtras = new NewSkuExtras();
				DetailSkuExtras dke = new DetailSkuExtras();
				newSkuExtras.propPath = model.getSelectedPropPath();
				dke.propPath = model.getSelectedPropPath();
				EventCenter.getBusFor(context).post(new SkuEvent(newSkuId, newSkuExtras));
				EventCenter.getBusFor(context).post(new ItemSkuParam(newSkuId, dke));
			}
			return true;
		}
		return false;
	}

	@Override
	public void updateProperties(List<String> valueIds) {
		if(view == null) return;

		List<String> selectedValueIds = model.getSelectedValueIds();
		List<String> disabledValueIds = model.getDisabledValueIds();

		view.setPropertyValues(valueIds, selectedValueIds, disabledValueIds);
	}

	public void showSelectedValue(String propertyValues) {
		if(view == null) return;

		view.setTitle(propertyValues);
	}
}
