/*
 * Renders a resource node's related productions as a title, a wrapping row of selectable item
 * chips and a divider inside a given container. showResource clears the container and calls
 * layoutItems, which decides a style for each chip through shouldPairWithNext and binds it with
 * bindItemView. Prices come from a JSON map keyed by item id. They are applied while chips are
 * built, and again through refreshPrices when setPropPrices arrives after the layout, so either
 * order of calls gives priced chips. Clicking an unselected chip reports its id to the presenter.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.model.node.ResourceNode;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.base.BaseSkuView;
import com.taobao.tao.sku.view.property.widget.HorizontalPropValueView;
import com.taobao.tao.sku.view.property.widget.PropValueView;
import com.taobao.tao.sku.widget.AutoWrapLineLayout;

import java.util.List;

public class RelatedProductionView extends BaseSkuView<CrossSkuView> implements View.OnClickListener,ResourceView {
	private Context context;
	private LinearLayout container;
	private AutoWrapLineLayout autoWrapLayout;
	private JSONObject propPrices;

	public RelatedProductionView(Context context, LinearLayout container) {
		this.context = context;
		this.container = container;
	}

	@Override
	public View getView() {
		return container;
	}

	@Override
	public void showResource(ResourceNode resource) {
		// Clears any earlier chips before rebuilding, so repeated calls do not stack content.
		if (container == null || resource == null) {
			return;
		}

		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}

		relatedProductions = resource.relatedProductionList;
		if (EmptyUtils2.isEmptyList(relatedProductions)) {
			// An empty or missing list skips all layout, leaving the container empty.
			setVisible(true);
		} else {
			setVisible(false);
			TextView textViewTitle = new TextView(context);
			textViewTitle.setText(resource.relatedProductionTitle);
			textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
			textViewTitle.setTextColor(context.getResources().getColor(R.color.taosku_3));
			int padding = DisplayUtils4.SIZE_16;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, padding, padding, 0);
			container.addView(textViewTitle, layoutParams);
			layoutItems(relatedProductions);
		}
	}

	private void layoutItems(List<ResourceNode.RelatedProduction> itemNameData) {
		// A new wrap layout is created on every call, and refreshPrices only ever reaches the
		// latest one.
		autoWrapLayout = new AutoWrapLineLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, DisplayUtils4.SIZE_12, 0, 0);

		autoWrapLayout.setLayoutParams(layoutParams);
		autoWrapLayout.setItemSpacing(DisplayUtils4.SIZE_12);
		autoWrapLayout.setLineGravity(Gravity.BOTTOM);
		autoWrapLayout.setLineSpacing(DisplayUtils4.dp2px(9));

		String currentName, nextName;
		HorizontalPropValueView propValueView;
		int size = itemNameData.size();
		boolean changeStyle;

		for(int i=0; i<size; i++) {
			currentName = getItemName(itemNameData.get(i));
			nextName = i + 1 < size ? getItemName(itemNameData.get(i+1)) : null;
			// Consecutive short names are styled in pairs. For names "Red", "Blue", "Green": Red
			// with next Blue is short twice, so it returns true and sets the flag; Blue consumes
			// the flag and returns true; Green has next null and returns false.
			changeStyle = shouldPairWithNext(currentName, nextName);
			propValueView = new HorizontalPropValueView(context);
			if (changeStyle) {
				propValueView.changeStyle();
			}
			bindItemView(propValueView, itemNameData.get(i));
			autoWrapLayout.addView(propValueView);
		}

		container.addView(autoWrapLayout);
		addDivider(container, DisplayUtils4.SIZE_16);
	}

	private String getItemName(ResourceNode.RelatedProduction relatedProduction) {
		// A null production or an empty name list gives "", which isShortName treats as not short;
		// otherwise the names are joined with single spaces.
		return relatedProduction == null || EmptyUtils2.isEmptyList(relatedProduction.itemNameList) ? "" : TextUtils.join(" ", relatedProduction.itemNameList);
	}

	private void bindItemView(HorizontalPropValueView propValueView, ResourceNode.RelatedProduction relatedProduction) {
		String perItemName = getItemName(relatedProduction);
		propValueView.setPropValueCaption(perItemName);
		propValueView.setText(perItemName);
		propValueView.setContentDescription(perItemName);
		propValueView.setTextLinesAndTruncateAt(1, TextUtils.TruncateAt.END);
		propValueView.setPropValueId(relatedProduction.itemId);
		applyPrice(relatedProduction.itemId, propValueView);
		propValueView.setOnClickListener(this);
		propValueView.setCanSelect(true);
		// The chip starts selected when the production is marked current; onClick relies on this
		// to ignore taps on it.
		propValueView.setSelected(relatedProduction.current);
	}

	/**
	 * Carries pairing state between consecutive calls. It is set only when a non-null short next
	 * name exists, so a full pass over the list always ends with it false.
	 */
	private boolean pairWithPrevious = false;
	public boolean shouldPairWithNext(String current, String next) {
		// second item of a pair keeps the changed style as well
		if (pairWithPrevious) {
			pairWithPrevious = false;
			return true;
		}

		if (isShortName(current)) {
			if (isShortName(next)) {
				pairWithPrevious = true;
				return true;
			}
		}

		pairWithPrevious = false;
		return false;
	}

	private boolean isShortName(String name) {
		// Short means non-empty and at most 9 characters; for example, "Red Blue" with its space
		// counts 8.
		return !TextUtils.isEmpty(name) && name.length() < 10;
	}

	public void setPropPrices(JSONObject propPrices) {
		this.propPrices = propPrices;
		refreshPrices();
	}

	private void refreshPrices() {
		if(propPrices == null || autoWrapLayout == null) {
			return;
		}

		if(propPrices.size() == 0) {
			return;
		}

		int size = autoWrapLayout.getChildCount();
		HorizontalPropValueView childView;
		for(int i=0; i<size; i++) {
			// Every child added by layoutItems is a HorizontalPropValueView, which this cast
			// relies on.
			childView = (HorizontalPropValueView)autoWrapLayout.getChildAt(i);
			applyPrice(childView.getPropValueId(), childView);
		}
	}

	private void applyPrice(String propValueId, HorizontalPropValueView propValueView) {
		if(propPrices == null || propPrices.size() == 0) {
			return;
		}

		// Each entry is looked up by the chip's id, and its "price" string is shown; ids with no
		// entry keep their current price text.
		if(propPrices.getJSONObject(propValueId) != null) {
			propValueView.setPropPrice(propPrices.getJSONObject(propValueId).getString("price"));
		}
	}

	private View addDivider(LinearLayout container, int px) {
		ImageView divider = new ImageView(context);
		divider.setBackgroundResource(R.color.taosku_divider_bg);
		// The divider is 1 pixel high across the full width, with the given top margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		params.topMargin = px;
		container.addView(divider, params);
		return divider;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View view) {
		if (view instanceof PropValueView) {
			PropValueView propValueView = (PropValueView) view;
			// Only a tap on an unselected chip is reported. On API 16 and later the tapped view is
			// then announced as focused for accessibility.
			if(!propValueView.isSelected()) {
				if(model != null) {
					model.onCrossSkuSelected(propValueView.getPropValueId());
					if (android.os.Build.VERSION.SDK_INT >= 16) {
						view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
					}
				}
			}
		}
	}

	public void showLoading() {
		// Delegates only when the navigator is a MainSkuFragment; otherwise nothing happens.
		if (navigator != null && navigator instanceof MainSkuFragment) {
			((MainSkuFragment) navigator).showLoading();
		}
	}

	/**
	 * Holds the list from the last non-null resource passed to showResource.
	 */
	private List<ResourceNode.RelatedProduction> relatedProductions;
}
