/*
 * Shows a titled, wrapping row of selectable related-product chips built from a ResourceNode, with
 * prices filled in from a separate JSON map. setResource clears and rebuilds the container each
 * time, and addRelatedItems creates one chip per entry, styling consecutive pairs of short names
 * differently through the alternateToggle state. Prices may arrive before or after the chips
 * exist: applyPrice runs as each chip is built, and refreshPrices applies them again on
 * setPriceData. Clicking an unselected chip asks the controller to switch to that item's id.
 */
package app.media;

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
import com.taobao.tao.sku.view.base.BasePublishController;
import com.taobao.tao.sku.view.property.widget.HorizontalPropValueView;
import com.taobao.tao.sku.view.property.widget.PropValueView;
import com.taobao.tao.sku.widget.AutoWrapLineLayout;

import java.util.List;

public class RelatedProductsView extends BasePublishController<CrossSkuActions> implements View.OnClickListener, SkuResourceView {

    private LinearLayout container;
    private List<ResourceNode.RelatedProduction> relatedProductions;
    private JSONObject priceMap;
    private Context context;
    private AutoWrapLineLayout autoWrapLayout;
    /**
     * Set by isAlternating when the current and next names form a short pair, so the next call
     * returns true for the second item of that pair.
     */
    private boolean alternateToggle = false;

    /**
     * Nothing is built until setResource is called.
     */
    public RelatedProductsView(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void setResource(ResourceNode resourceNode) {
        // Null input keeps whatever was shown before.
        if (container == null || resourceNode == null) return;
        //添加前先删除原来的
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // An empty or missing list hides the view after clearing it, so stale chips do not stay
        // visible.
        relatedProductions = resourceNode.relatedProductionList;
        if (EmptyUtils.isEmptyList(relatedProductions)) {
            setHidden(true);
            return;
        } else {
            setHidden(false);
        }

        // The title uses 14dp text, with margins on the top and right only.
        TextView tv_title = new TextView(context);
        tv_title.setText(resourceNode.relatedProductionTitle);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv_title.setTextColor(context.getResources().getColor(R.color.taosku_3));


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtils.SIZE_16, DisplayUtils.SIZE_16, 0);
        container.addView(tv_title, params);
        addRelatedItems(relatedProductions);
    }

    /**
     * Adds a fresh wrap layout each time, replacing the reference refreshPrices uses, followed by
     * a divider.
     */
    private void addRelatedItems(List<ResourceNode.RelatedProduction> relatedProductions) {

        autoWrapLayout = new AutoWrapLineLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0,DisplayUtils.SIZE_12,0,0);
        autoWrapLayout.setLayoutParams(params);
        autoWrapLayout.setItemSpacing(DisplayUtils.SIZE_12);
        autoWrapLayout.setLineGravity(Gravity.BOTTOM);
        autoWrapLayout.setLineSpacing(DisplayUtils.dp(9));

        //i 在取下一项时递增
        for (int i = 0; i < relatedProductions.size(); ) {

            // Each element is still read exactly once as related; nextRelated is only a look-ahead
            // and is null for the last item.
            ResourceNode.RelatedProduction related = relatedProductions.get(i);
            ResourceNode.RelatedProduction nextRelated = (++i < relatedProductions.size()) ? relatedProductions.get(i) : null;

            HorizontalPropValueView valueView = new HorizontalPropValueView(context);

            // Trace with names "AB", "CD", "EF": items 0 and 1 are both short, so item 0 sets the
            // toggle and item 1 consumes it, and both are restyled; item 2's look-ahead is null,
            // giving an empty name, so it is not.
            if (isAlternating(getItemName(related),getItemName(nextRelated))) {
                valueView.changeStyle();
            }

            bindItemView(valueView, related);
            autoWrapLayout.addView(valueView);
        }

        container.addView(autoWrapLayout);
        addDivider(container, DisplayUtils.SIZE_16);
    }

    /**
     * Joins the name parts with spaces, e.g. ["Red", "XL"] gives "Red XL"; a null item or empty
     * list yields "".
     */
    private String getItemName(ResourceNode.RelatedProduction related) {
        String name  = "";
        if(related != null && !EmptyUtils.isEmptyList(related.itemNameList)) {
            name = TextUtils.join(" ", related.itemNameList);
        }
        return name;
    }

    /**
     * The same joined name serves as caption, text and accessibility description; the item id is
     * kept on the view for price lookup and click handling.
     */
    private void bindItemView(HorizontalPropValueView valueView, ResourceNode.RelatedProduction related) {

        String name = getItemName(related);
        valueView.setPropValueCaption(name);
        valueView.setText(name);
        valueView.setContentDescription(name);
        valueView.setTextLinesAndTruncateAt(1, TextUtils.TruncateAt.END);
        valueView.setPropValueId(related.itemId);
        applyPrice(related.itemId, valueView);
        valueView.setOnClickListener(this);
        valueView.setCanSelect(true);
        // The chip marked current starts selected, which onClick uses to ignore taps on it.
        valueView.setSelected(related.current);
    }

    /**
     * A pending toggle takes priority over both names, so the second item of a short pair is
     * restyled whatever its own name is.
     */
    public boolean isAlternating(String curBrandName, String nextBrandName) {
        if (alternateToggle) {
            alternateToggle = false;
            return true;
        }
        if (isShortName(curBrandName)) {
            if (isShortName(nextBrandName)) {
                alternateToggle = true;
                return true;
            }
        }
        // Within addRelatedItems the flag always ends cleared, since the last item has no next
        // name to set it.
        alternateToggle = false;
        return false;
    }

    /**
     * Short means non-empty and under 10 characters, e.g. "Blue Small" (10) is not short.
     */
    private boolean isShortName(String name) {
        return !TextUtils.isEmpty(name)
                && name.length() < 10;
    }

    /**
     * Keeps the map for chips built later and updates chips already shown.
     */
    public void setPriceData(JSONObject priceData) {
        this.priceMap = priceData;
        refreshPrices();
    }

    private void refreshPrices() {
        if (priceMap == null) return;
        // Before setResource has built chips there is nothing to refresh; the stored map is used
        // when they are built.
        if (autoWrapLayout != null && priceMap.size() != 0) {
            for (int i = 0, size = autoWrapLayout.getChildCount(); i < size; i++) {
                // Each child of the wrap layout is a HorizontalPropValueView, since
                // addRelatedItems adds only those.
                HorizontalPropValueView valueView = (HorizontalPropValueView) autoWrapLayout.getChildAt(i);
                applyPrice(valueView.getPropValueId(), valueView);
            }
        }

    }

    private void applyPrice(String id, HorizontalPropValueView valueView) {
        // Expects priceMap keyed by item id, each value an object with a "price" string, e.g.
        // {"123": {"price": "9.90"}}; ids missing from the map keep their current price.
        if (priceMap != null && priceMap.size() != 0 && priceMap.getJSONObject(id) != null) {
            valueView.setPropPrice(priceMap.getJSONObject(id).getString("price"));
        }
    }

    private View addDivider(LinearLayout container, int topMargin) {
        ImageView iv = new ImageView(context);
        iv.setBackgroundResource(R.color.taosku_divider_bg);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.topMargin = topMargin;
        container.addView(iv, lp);

        return iv;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {

        // Already-selected chips and a missing controller make the click a no-op, so the current
        // item is not selected again.
        if (v instanceof PropValueView) {
            if (((PropValueView) v).isSelected()) {
                return;
            }
            if (controller == null) {
                return;
            }

            PropValueView propValueView = (PropValueView) v;

            controller.selectCrossSku(propValueView.getPropValueId());

            // Moves accessibility focus onto the tapped chip on API 16 and above, where that event
            // type exists.
            if (Build.VERSION.SDK_INT >= 16) {
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }
        }

    }

    /**
     * Shows the host's loading state only when the host is a MainSkuFragment; otherwise nothing
     * happens.
     */
    public void showLoading6() {
        if (hostFragment != null && hostFragment instanceof MainSkuFragment) {
            ((MainSkuFragment) hostFragment).showLoading();
        }
    }
}
