/*
 * Builds and updates the SKU property picker inside the given container, one block per property: a
 * title, a wrapping line of value views and a divider. showProperties rebuilds everything and
 * indexes value views by prop-value id in valueViews and their lines by property id in
 * lineLayouts; showSkuValues and showTitle work only on those maps, so they have no effect until
 * showProperties has run with a non-empty list. Clicks on a value view go to the model's
 * setPropertySelected. Clicks on the "show all colors" entrance open a weex picker or
 * MacColorSelectActivity, and a value picked there that is not on screen is added to the front of
 * its line by showTitle.
 */
package app.core;

import app.media.AdapterHub;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.homeai.R;
import com.taobao.tao.sku.view.MainSkuFragment;
import com.taobao.tao.sku.view.base.BaseSkuView;
import com.taobao.tao.sku.view.maccolor.MacColorSelectActivity;
import com.taobao.tao.sku.view.maccolor.WeexColorSelectHelper;
import com.taobao.tao.sku.view.property.widget.PropValueView;
import com.taobao.tao.sku.widget.AutoWrapLineLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SKU属性子View
 */
public class SkuPropertyPresenter extends BaseSkuView<PropertyView> implements View.OnClickListener, SkuPropertyView {

    /**
     * Config group and key read by isWeexColorSelectEnabled; the weex picker is used only when the
     * stored value is exactly "true".
     */
    public static final String DETAIL_TAOBAO_GROUP_NAME = "android_detail";
    public static final String USE_WEEX_COLOR_SELECT = "open_weex_color_select";
    public Context context = null;
    public int titleMargin = 0; // 标题的外边距
    private int lineMargin = 0; // 单行的外边距
    private int titleColor; // 标题颜色
    private int itemSpacing = DisplayUtils4.SIZE_12; // 每个属性之间的间距
    /**
     * 9 dp converted to pixels with the screen density, for example 27 px at density 3.0.
     */
    private int lineSpacing = (int) (9 * DisplayUtils4.screen_density); // 属性行之间的间距
    private ViewGroup container;
    /**
     * Keyed by the pair that PropPathUtils.buildPropPair makes from pid and vid. This is the only
     * index that showSkuValues and showTitle use to reach views.
     */
    private Map<String, PropValueView> valueViews = new HashMap<>();
    /**
     * Keyed by property id, and filled only for properties that have at least one value. showTitle
     * needs an entry here before it can insert a value.
     */
    private Map<String, AutoWrapLineLayout> lineLayouts = new HashMap<>();
    /**
     * Holds at most one extra view per property id, placed at index 0 of that line by showTitle.
     * Later picks for the same property rebind this view instead of adding another.
     */
    private Map<String, PropValueView> addedValueViews = new HashMap<>();
    /**
     * Searched by findProperty and markCheckedValues; set only when showProperties gets a
     * non-empty list.
     */
    private List<SkuBaseNode.SkuProperty> properties;
    /**
     * Read once at construction, so later config changes do not affect this presenter.
     */
    private boolean weexColorSelect;
    /**
     * The weex picker also needs this id; while it is empty, entrance clicks open the native
     * activity.
     */
    private String itemId;

    /**
     * Margins and title color are fixed here and read each time showProperties builds a block.
     */
    public SkuPropertyPresenter(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        titleMargin = DisplayUtils4.SIZE_16;
        lineMargin = DisplayUtils4.SIZE_12;
        titleColor = this.context.getResources().getColor(R.color.taosku_3);

        // try weex color select
        weexColorSelect = isWeexColorSelectEnabled();
    }

    /**
     * Clears the old views and all three indexes before building, so later updates cannot reach
     * views from an earlier property list.
     */
    @Override
    public void showProperties(List<SkuBaseNode.SkuProperty> propertyList) {

        if (container == null) {
            return;
        }

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        valueViews.clear();
        lineLayouts.clear();
        addedValueViews.clear();

        if (EmptyUtils2.isEmptyList(propertyList)) {
            return;
        }

        this.properties = propertyList;

        for (SkuBaseNode.SkuProperty p : propertyList) {
            ArrayList<SkuBaseNode.SkuPropertyValue> values = p.values;
            // A property with no values gets no block and no lineLayouts entry, so showTitle
            // ignores it.
            if (EmptyUtils2.isEmptyList(values)) {
                continue;
            }

            LinearLayout ll = createRowLayout();// 每个属性一个纵向布局
            addTitle(ll, p.name); // 属性标题

            AutoWrapLineLayout line = new AutoWrapLineLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, lineMargin, 0, 0);
            line.setLayoutParams(lp);
            line.setItemSpacing(itemSpacing);
            line.setLineGravity(Gravity.BOTTOM);
            line.setLineSpacing(lineSpacing);
            // Registered before any views are added, so showTitle can later insert into this same
            // line.
            lineLayouts.put(p.pid, line);

            // With a mac show text, the row shows only the first macShowNum values. For 10 values
            // and a count of 6, 6 are shown; a count of 0, or of 10 or more, leaves all 10.
            int size = values.size();
            boolean addMacColorEntrance = hasMacShowText(p.propAddedInfo);
            if (addMacColorEntrance) {
                int showMacItemCount = getMacShowCount(p.propAddedInfo);
                if (showMacItemCount > 0 && showMacItemCount < size) {
                    size = showMacItemCount;
                }
            }
            for (int i = 0; i < size; i++) {
                SkuBaseNode.SkuPropertyValue vip = values.get(i);

                PropValueView iv = createValueView();
                bindValueView(iv, vip, p);
                line.addView(iv);

                valueViews.put(iv.getPropValueId(), iv);
            }
            // A property with exactly one value is reported to the model as already chosen.
            if (1 == values.size() && null != model) {
                model.onPropertyChanged(p.pid, values.get(0).vid, true);
            }

            // if can show colors, add entrance
            if (addMacColorEntrance) {
                // The entrance gets the full values list, not the truncated one, so the picker can
                // offer values hidden from the row.
                line.addView(createAddedView(p.propAddedInfo, values, p.pid));
            }

            ll.addView(line);

            addDivider(ll); // 添加分割线

            container.addView(ll);
        }
    }

    private boolean hasMacShowText(SkuBaseNode.SkuPropAddedInfo addInfo) {
        return addInfo != null && !TextUtils.isEmpty(addInfo.macShowText);
    }

    private int getMacShowCount(SkuBaseNode.SkuPropAddedInfo addInfo) {
        return addInfo != null ? SkuUtils2.parseIntSafe(addInfo.macShowNum) : 0;
    }

    /**
     * The entrance's root view carries the entrance as its tag, which is how onClick recognises
     * it. With no info or no values, a plain View with no tag or listener is returned.
     */
    private View createAddedView(SkuBaseNode.SkuPropAddedInfo addInfo, ArrayList<SkuBaseNode.SkuPropertyValue> propertyValues, String pid) {
        View view;
        if (addInfo != null && propertyValues != null && !propertyValues.isEmpty()) {
            String macShowText = addInfo.macShowText;
            ShowAllColorsEntrance entrance = new ShowAllColorsEntrance(context);
            entrance.setPropAddedInfo(addInfo);
            entrance.setPropertyValues(propertyValues);
            entrance.setSubtitle(pid);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view = entrance.getRootView();
            view.setTag(entrance);
            view.setOnClickListener(this);
            lp.topMargin = lineMargin;
            view.setLayoutParams(lp);
            entrance.setLabel(macShowText);
        } else {
            view = new View(context);
        }
        return view;
    }

    /**
     * Null selected or unselectable lists count as empty. Every indexed view is set to one of
     * three states: selected, unselectable, or selectable and unselected.
     */
    @Override
    public void showSkuValues(List<String> selectedVids, List<String> unselectableVids, List<String> tagValues) {
        if (!EmptyUtils2.isEmptyMap(valueViews)) {

            if (selectedVids == null) {
                selectedVids = new ArrayList<String>(1);
            }
            if (unselectableVids == null) {
                unselectableVids = new ArrayList<String>(1);
            }
            for (Map.Entry<String, PropValueView> entry : valueViews.entrySet()) {
                if (selectedVids.contains(entry.getKey())) {
                    // Only when deselection is allowed does a selected view's selectability follow
                    // the unselectable list; otherwise it keeps its current flag.
                    if (SkuConfig.canDeselect) {
                        if (unselectableVids.contains(entry.getKey())) {
                            entry.getValue().setCanSelect(false);
                        } else {
                            entry.getValue().setCanSelect(true);
                        }
                    }
                    entry.getValue().setSelected(true);
                    entry.getValue().getPropertyValue().hasChecked = true;
                    // A selected view keeps its tag only if its id is in tagValues; this branch
                    // never turns a tag on.
                    if (EmptyUtils2.isEmptyList(tagValues)
                            || !tagValues.contains(entry.getKey())) {
                        entry.getValue().setShowTagEnable(false);
                    }
                } else {
                    // Unselectable views lose their check and tag; they are visually deselected
                    // only when deselection is allowed.
                    if (unselectableVids.contains(entry.getKey())) {
                        entry.getValue().setCanSelect(false);
                        if (SkuConfig.canDeselect) {
                            entry.getValue().setSelected(false);
                        }
                        entry.getValue().getPropertyValue().hasChecked = false;
                        entry.getValue().setShowTagEnable(false);
                    } else {
                        if (!EmptyUtils2.isEmptyList(tagValues)
                                && tagValues.contains(entry.getKey())) {
                            entry.getValue().setShowTagEnable(true);
                        } else {
                            entry.getValue().setShowTagEnable(false);
                        }
                        entry.getValue().setCanSelect(true);
                        entry.getValue().setSelected(false);
                        entry.getValue().getPropertyValue().hasChecked = false;
                    }
                }
            }
            // Runs after the view loop, so each selected property's hasChecked flags come from the
            // property model, including values hidden by truncation.
            markCheckedValues(selectedVids);
        }
    }

    /**
     * For each selected id, finds the property by its pid part. It then sets hasChecked true on
     * the value whose vid matches the value part and false on every other value of that property.
     * Ids whose property is not found are skipped.
     */
    private void markCheckedValues(List<String> selectedValueIds) {
        if (selectedValueIds != null && !selectedValueIds.isEmpty()) {
            int size = selectedValueIds.size();
            for (int i = 0; i < size; i++) {
                String vid = selectedValueIds.get(i);
                String pid = PropPathUtils.getPropId(vid);

                SkuBaseNode.SkuProperty property = findProperty(pid);
                if (property != null) {
                    ArrayList<SkuBaseNode.SkuPropertyValue> values = property.values;
                    int valueSize = values.size();
                    for (int valueIndex = 0; valueIndex < valueSize; valueIndex++) {
                        SkuBaseNode.SkuPropertyValue value = values.get(valueIndex);
                        if (TextUtils.equals(PropPathUtils.getPropValue(vid), value.vid)) {
                            value.hasChecked = true;
                        } else {
                            value.hasChecked = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Selects propPath directly if it is already shown. Otherwise it binds the value to the
     * property's injected front slot, creating the slot on first use, and then selects it. It does
     * nothing when the property has no line.
     */
    @Override
    public void showTitle(String propPath) {
        if (EmptyUtils2.isEmptyMap(valueViews) || null == model) {
            return;
        }

        if (valueViews.containsKey(propPath)) {
            model.setPropertySelected(propPath, true);
        } else {
            String pid = PropPathUtils.getPropId(propPath);

            SkuBaseNode.SkuProperty property = findProperty(pid);
            SkuBaseNode.SkuPropertyValue value = findPropertyValue(propPath, property);
            if (lineLayouts.containsKey(pid)) {
                AutoWrapLineLayout line = lineLayouts.get(pid);
                PropValueView iv;
                if (addedValueViews.containsKey(pid)) {
                    iv = addedValueViews.get(pid);
                } else {
                    iv = createValueView();
                    addedValueViews.put(pid, iv);
                    line.addView(iv, 0);
                }
                // Drops the mapping for the value this slot showed before, so the old id no longer
                // leads to a view that now shows another value. A newly created slot has an empty
                // id and is skipped.
                String propValueId = iv.getPropValueId();
                if (!TextUtils.isEmpty(propValueId)) {
                    valueViews.remove(propValueId);
                }
                bindValueView(iv, value, property);
                valueViews.put(iv.getPropValueId(), iv);
                // The line has gained a child or changed its content, so the container must be
                // measured again.
                container.requestLayout();
                model.setPropertySelected(propPath, true);
            }
        }
    }

    /**
     * Linear search by pid that returns the first match, or null when nothing matches or
     * showProperties has never stored a list.
     */
    private SkuBaseNode.SkuProperty findProperty(String propertyId) {
        if (properties != null) {
            int size = properties.size();
            for (int index = 0; index < size; index++) {
                if (TextUtils.equals(propertyId, properties.get(index).pid)) {
                    return properties.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Matches only the value part of the prop path against each vid of the given property.
     */
    private SkuBaseNode.SkuPropertyValue findPropertyValue(String vid, SkuBaseNode.SkuProperty property) {
        if (property == null) {
            return null;
        } else {
            String valueId = PropPathUtils.getPropValue(vid);
            ArrayList<SkuBaseNode.SkuPropertyValue> values = property.values;
            if (values != null) {
                int size = values.size();
                for (int index = 0; index < size; index++) {
                    if (TextUtils.equals(valueId, values.get(index).vid)) {
                        return values.get(index);
                    }
                }
            }
            return null;
        }
    }

    /**
     * Divider one pixel tall, 16 dp below the value line.
     */
    private void addDivider(LinearLayout ll) {
        ImageView div = new ImageView(context);
        div.setBackgroundResource(R.color.taosku_divider_bg);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        llp.topMargin = DisplayUtils4.SIZE_16;
        ll.addView(div, llp);
    }

    private PropValueView createValueView() {
        return new PropValueView(context);
    }

    /**
     * The alias is preferred over the name as caption, text and accessibility description. The id
     * is the pid/vid pair that the indexes are keyed by, and clicks are routed to onClick.
     */
    private void bindValueView(PropValueView iv, SkuBaseNode.SkuPropertyValue vip, SkuBaseNode.SkuProperty p) {
        String name = vip.alias;
        if (TextUtils.isEmpty(name)) {
            name = vip.name;
        }

        iv.setPropValueCaption(name);

        iv.setText(name);
        iv.setContentDescription(name);
        iv.setPropValueId(PropPathUtils.buildPropPair(p.pid, vip.vid));
        iv.setImageUrl(vip.image);

        iv.setOnClickListener(this);
        iv.setCanSelect(vip.checkable);
        iv.setDesc(vip.desc);
        iv.setColorPropValue(vip.colorValue);
        iv.setPropertyValue(vip);
    }

    @Override
    public View getView() {
        return container;
    }

    private LinearLayout createRowLayout() {

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp);

        return ll;
    }

    /**
     * Title text is 14 dp, with top and right margins of titleMargin.
     */
    private void addTitle(LinearLayout ll, String caption) {
        TextView titleTV = new TextView(context);
        titleTV.setText(caption);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.f);
        titleTV.setTextColor(titleColor);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, titleMargin, titleMargin, 0);
        ll.addView(titleTV, lp);
    }

    /**
     * A value click only ever selects: it acts when the view is not yet selected, so the value
     * sent is always true. Clicking a selected view does nothing here. It also needs a model and
     * either a selectable view or deselection enabled. On API 16 and above, accessibility focus is
     * moved to the clicked view.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        if (view instanceof PropValueView) {
            PropValueView piv = (PropValueView) view;
            if ((piv.isCanSelect() || SkuConfig.canDeselect) && model != null) {
                if (!piv.isSelected()) {
                    model.setPropertySelected(piv.getPropValueId(), !piv.isSelected());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    }
                }
            }
        } else if (view != null && view.getTag() instanceof ShowAllColorsEntrance) {
            // Entrance views are found by their tag, because they are not PropValueView instances.
            routeAddedClick((ShowAllColorsEntrance) view.getTag());
        }
    }

    /**
     * The weex picker is used only when the config flag is on and an item id is set; otherwise the
     * native activity opens.
     */
    private void routeAddedClick(ShowAllColorsEntrance entrance) {
        if (weexColorSelect && !TextUtils.isEmpty(itemId)) {
            openWeexColorSelect(entrance);
        } else {
            openMacColorSelect(entrance);
        }
    }

    /**
     * Extras are added only when the entrance has info. The navigator must be a MainSkuFragment,
     * because its activity starts the picker with request code 12 and gets the result.
     */
    private void openMacColorSelect(ShowAllColorsEntrance entrance) {
        SkuBaseNode.SkuPropAddedInfo addInfo = entrance.getPropAddedInfo();
        Intent intent = new Intent();
        if (addInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("propertyValues", entrance.getPropertyValues());
            bundle.putStringArrayList("colorSeries", addInfo.colorSeries);
            bundle.putString("propertyPid", entrance.getSubtitle());
            intent.putExtras(bundle);
        }
        intent.setClass(context, MacColorSelectActivity.class);
        ((MainSkuFragment)navigator).getActivity().startActivityForResult(intent, 12);
    }

    /**
     * Static route that lets the weex fallback callback reach the private native picker.
     */
    public static void dispatchColorSelect(SkuPropertyPresenter presenter, ShowAllColorsEntrance entrance) {
        presenter.openMacColorSelect(entrance);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * If weex cannot show, the callback falls back to the native activity. A picked prop path goes
     * through showTitle, so an unseen value is shown and then selected.
     */
    private void openWeexColorSelect(ShowAllColorsEntrance entrance) {
        WeexColorSelectHelper weexColorSelect = new WeexColorSelectHelper(context);
        weexColorSelect.show(itemId, entrance, new WeexColorSelectHelper.Callback() {
            @Override
            public void onFallback(final ShowAllColorsEntrance entrance) {
                SkuPropertyPresenter.dispatchColorSelect(SkuPropertyPresenter.this, entrance);
            }

            @Override
            public void onSelected(String propPath) {
                showTitle(propPath);
            }
        });
    }

    /**
     * Defaults to false. Exceptions from the config lookup are logged, and any other Throwable is
     * swallowed, so construction never fails on this lookup.
     */
    private boolean isWeexColorSelectEnabled() {
        boolean result = false;

        try {
            try {
                result = "true".equals(AdapterHub.getExtraAdapter().a(DETAIL_TAOBAO_GROUP_NAME, USE_WEEX_COLOR_SELECT, "false"));
            } catch (Exception e) {
                DetailLog.printThrowable(e);
            }
        } catch (Throwable throwable) {

        }

        return result;
    }

    /**
     * Shows the loading state only when the navigator is a MainSkuFragment.
     */
    public void showLoading4() {
        if(navigator != null && navigator instanceof MainSkuFragment) {
            ((MainSkuFragment) navigator).showLoading();
        }
    }
}
