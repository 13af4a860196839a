/*
 * Builds and updates an Android SKU property picker: for each property that has values it adds a
 * vertical block with a title, a wrapping row of value chips, an optional "show all" entrance and
 * a divider. setProperties must run first, because it rebuilds the three maps that
 * setPropertyValues and setTitle later read to restyle chips or insert an extra chip. Chip clicks
 * are sent as selection toggles to the inherited propertyActions. Entrance clicks open either a
 * weex-based selector or MacColorSelectActivity, chosen by a config switch read once at
 * construction and by the key passed to setWeexKey.
 */
package app.media;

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
import com.taobao.tao.sku.view.base.BasePublishController;
import com.taobao.tao.sku.view.maccolor.MacColorSelectActivity;
import com.taobao.tao.sku.view.maccolor.MacColorSelector;
import com.taobao.tao.sku.view.property.widget.PropValueView;
import com.taobao.tao.sku.widget.AutoWrapLineLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuPropertyPanel extends BasePublishController<SkuPropertyActions> implements View.OnClickListener, SkuPropertyView {
    /**
     * Every view this panel creates is built with this context.
     */
    public Context context = null;
    /**
     * Used as both the top and right margin of each property title.
     */
    public int labelMargin = 0;
    private ViewGroup container;
    /**
     * Top margin of each value row and of the show-all entrance.
     */
    private int rowMargin = 0;
    /**
     * Only assigned when setProperties gets a non-empty list; findProperty searches this list.
     */
    private List<SkuBaseNode.SkuProperty> properties;
    private int itemSpacing = DimensionUtils.SIZE_12;
    /**
     * Nine density units converted to pixels, e.g. a screen_density of 3 gives 27.
     */
    private int lineSpacing = (int) (9 * DimensionUtils.screen_density);
    private int textColor;
    /**
     * Holds every chip on screen, keyed by the id that joinPropPair builds from pid and vid;
     * setPropertyValues restyles exactly these entries.
     */
    private Map<String, PropValueView> valueViews = new HashMap<>();
    /**
     * One wrapping row per property, keyed by pid, so setTitle can insert into the right row.
     */
    private Map<String, AutoWrapLineLayout> lineLayouts = new HashMap<>();
    /**
     * At most one extra chip per pid, placed at the front of its row by setTitle and reused on
     * later calls for the same pid.
     */
    private Map<String, PropValueView> addedValueViews = new HashMap<>();

    /**
     * Read only in the constructor, so later config changes do not affect this panel.
     */
    private boolean weexColorSelect;
    /**
     * The weex selector is used only when this is non-empty.
     */
    private String weexKey;
    public static final String DETAIL_TAOBAO_GROUP_NAME = "android_detail";
    public static final String USE_WEEX_COLOR_SELECT = "open_weex_color_select";

    public SkuPropertyPanel(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        labelMargin = DimensionUtils.SIZE_16;
        rowMargin = DimensionUtils.SIZE_12;
        textColor = this.context.getResources().getColor(R.color.taosku_3);
        weexColorSelect = isWeexColorSelectEnabled();
    }

    /*
     * 设置可选项
     */
    @Override
    public void setProperties(List<SkuBaseNode.SkuProperty> skuProperties) {
        // Without a container nothing can be shown, and the maps are left as they were.
        if(container == null) {
            return;
        }
        if(container.getChildCount()>0){
            container.removeAllViews();
        }
        // The maps are cleared even when the new list is empty, so chips from an earlier call are
        // never restyled afterwards.
        valueViews.clear();
        lineLayouts.clear();
        addedValueViews.clear();
        if (EmptyUtils.isEmptyList(skuProperties)) {
            return;
        }
        properties = skuProperties;
        for (SkuBaseNode.SkuProperty property : skuProperties) {
            ArrayList<SkuBaseNode.SkuPropertyValue> skuPropertyValues = property.values;

            // A property with no values gets no block and no row, so setTitle later ignores its
            // pid.
            if (EmptyUtils.isEmptyList(skuPropertyValues)) {
                continue;
            }

            LinearLayout titleLayout = createPropertyLayout();
            addPropertyTitle(titleLayout, property.name);


            AutoWrapLineLayout lineLayout = new AutoWrapLineLayout(context);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lineParams.setMargins(0, rowMargin, 0, 0);

            lineLayout.setLayoutParams(lineParams);
            lineLayout.setItemSpacing(itemSpacing);
            lineLayout.setLineGravity(Gravity.BOTTOM);
            lineLayout.setLineSpacing(lineSpacing);
            // The row is registered by pid before chips are added; setTitle relies on this entry.
            lineLayouts.put(property.pid, lineLayout);

            int currentSize = skuPropertyValues.size();

            // When macShowNum gives a limit above zero and below the value count, only that many
            // chips are shown; for example 20 values with a limit of 8 yields 8 chips, while a
            // limit of 0 or 25 shows all 20.
            boolean hasAddInfo = hasPropAddedText(property.propAddedInfo);
            if (hasAddInfo) {
                int limitSize = getMacShowLimit(property.propAddedInfo);
                if (limitSize > 0 && limitSize < currentSize) {
                    currentSize = limitSize;
                }
            }

            for (int index = 0; index < currentSize; index++) {
                SkuBaseNode.SkuPropertyValue propertyValue = skuPropertyValues.get(index);
                PropValueView valueView = createValueView();
                bindValueView(valueView, propertyValue, property);
                lineLayout.addView(valueView);
                // Keyed by the id bindValueView just set, so two values with the same vid in one
                // property leave only the later chip in the map.
                valueViews.put(valueView.getPropValueId(), valueView);
            }

            // A property with exactly one value in its full list is selected right away; this
            // checks the full list, not the limited count.
            if (1 == skuPropertyValues.size() && propertyActions != null) {
                propertyActions.selectSkuByProperty(property.pid, skuPropertyValues.get(0).vid, true);
            }


            // The entrance sits after the chips and receives the full value list, including values
            // hidden by the limit.
            if (hasAddInfo) {
                View addedView = createMacAddedView(property.propAddedInfo, skuPropertyValues, property.pid);
                lineLayout.addView(addedView);
            }

            titleLayout.addView(lineLayout);

            addDivider(titleLayout);

            container.addView(titleLayout);

        }
    }

    /**
     * Only macShowText decides whether a property gets the entrance; the limit alone does not.
     */
    private boolean hasPropAddedText(SkuBaseNode.SkuPropAddedInfo info) {
        if (info == null) {
            return false;
        }

        boolean hasMacText = !TextUtils.isEmpty(info.macShowText);
        return hasMacText;
    }

    private int getMacShowLimit(SkuBaseNode.SkuPropAddedInfo skuPropAddedInfo) {
        if (skuPropAddedInfo == null) {
            return 0;
        }
        return SkuUtils2.parseIntOrZero(skuPropAddedInfo.macShowNum);
    }

    private View createMacAddedView(SkuBaseNode.SkuPropAddedInfo info, ArrayList<SkuBaseNode.SkuPropertyValue> values, String pid) {
        // An empty placeholder view is returned so the caller can still add a view to the row.
        if (info == null || values == null || values.isEmpty()) {
            return new View(context);
        }

        String label = info.macShowText;

        SkuShowAllEntrance entrance = new SkuShowAllEntrance(context);
        entrance.setAddedInfo(info);
        entrance.setValues(values);
        // The pid is stored through setValueText and read back by openMacColorActivity as the
        // "propertyPid" extra.
        entrance.setValueText(pid);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        View container = entrance.getView();
        // The tag is how onClick tells this entrance apart from value chips.
        container.setTag(entrance);
        container.setOnClickListener(this);

        layoutParams.topMargin = rowMargin;
        container.setLayoutParams(layoutParams);
        entrance.setLabel(label);

        return container;
    }

    @Override
    public void setPropertyValues(List<String> availablePropValueIds, List<String> forbidenPropValueId, List<String> tagPropValueIds) {
        // Nothing has been rendered yet, so there is nothing to restyle.
        if (EmptyUtils.isEmptyMap(valueViews)) {
            return;
        }

        // Null lists are treated as empty, so every chip falls into the not-available branch.
        if (availablePropValueIds == null) {
            availablePropValueIds = new ArrayList<>(1);
        }

        if (forbidenPropValueId == null) {
            forbidenPropValueId = new ArrayList<>(1);
        }

        // Available ids are shown selected and marked checked; tags stay visible only if the id is
        // in tagPropValueIds. Other forbidden ids become unselectable with no tag and are
        // deselected only in color style. All remaining ids become selectable and deselected, with
        // tags following the tag list. For example, with A available, B forbidden and C in neither
        // list, A is selected, B is disabled and C is enabled but unselected.
        for (Map.Entry<String, PropValueView> entry : valueViews.entrySet()) {
            if (availablePropValueIds.contains(entry.getKey())) {
                // Only in color style does an available chip get its selectable flag from the
                // forbidden list; otherwise its flag is left unchanged.
                if (ColorStyleManager.colorStyleEnabled) {
                    if (forbidenPropValueId.contains(entry.getKey())) {
                        entry.getValue().setCanSelect(false);
                    } else {
                        entry.getValue().setCanSelect(true);
                    }
                }
                entry.getValue().setSelected(true);
                entry.getValue().getPropertyValue().hasChecked = true;
                if (EmptyUtils.isEmptyList(tagPropValueIds) || !tagPropValueIds.contains(entry.getKey())) {
                    entry.getValue().setShowTagEnable(false);
                }
            } else {
                if (forbidenPropValueId.contains(entry.getKey())) {
                    entry.getValue().setCanSelect(false);
                    if (ColorStyleManager.colorStyleEnabled) {
                        entry.getValue().setSelected(false);
                    }
                    entry.getValue().getPropertyValue().hasChecked = false;
                    entry.getValue().setShowTagEnable(false);
                } else {
                    if (EmptyUtils.isEmptyList(tagPropValueIds) || !tagPropValueIds.contains(entry.getKey())) {
                        entry.getValue().setShowTagEnable(false);
                    } else {
                        entry.getValue().setShowTagEnable(true);
                    }
                    entry.getValue().setCanSelect(true);
                    entry.getValue().setSelected(false);
                    entry.getValue().getPropertyValue().hasChecked = false;
                }
            }
        }

        //更新当前model值
        applyCheckedValues(availablePropValueIds);
    }

    //给定需要的key，更新对应的value
    private void applyCheckedValues(List<String> keys) {
        // For each key, the property named by its pid part gets hasChecked true on the value whose
        // vid matches and false on all its other values. Properties not named in any key keep the
        // flags set by the loop in setPropertyValues. If two keys share a pid, the later key wins.
        if (keys == null || keys.isEmpty()) {
            return;
        }

        int keySize = keys.size();
        for (int index = 0; index < keySize; index++) {
            String key = keys.get(index);
            String pid = SkuPropUtils.getPropIdPart(key);

            SkuBaseNode.SkuProperty property = findProperty(pid);
            if (property == null) {
                continue;
            }

            ArrayList<SkuBaseNode.SkuPropertyValue> values = property.values;
            int valueSize = values.size();
            for (int j= 0; j< valueSize; j++) {
                SkuBaseNode.SkuPropertyValue value = values.get(j);
                if (TextUtils.equals(SkuPropUtils.getValuePart(key), value.vid)) {
                    value.hasChecked = true;
                } else {
                    value.hasChecked = false;
                }
            }
        }
    }

    /**
     * caption is a joined pid and vid id. If a chip already shows it, that chip is simply
     * selected. Otherwise the value is looked up in the model and shown in the extra front chip
     * for its pid before being selected. A pid without a row leads to no change and no selection.
     */
    @Override
    public void setTitle(String caption) {
        if (EmptyUtils.isEmptyMap(valueViews)) {
            return;
        }

        if (propertyActions == null) {
            return;
        }

        if (valueViews.containsKey(caption)) {
            propertyActions.setPropertySelected(caption, true);
            return;
        }

        String pid = SkuPropUtils.getPropIdPart(caption);
        SkuBaseNode.SkuProperty property = findProperty(pid);
        SkuBaseNode.SkuPropertyValue propertyValue = findPropertyValue(caption, property);

        if (lineLayouts.containsKey(pid)) {
            AutoWrapLineLayout lineLayout = lineLayouts.get(pid);
            PropValueView view;
            if (addedValueViews.containsKey(pid)) {
                view = addedValueViews.get(pid);
            } else {
                view = createValueView();
                addedValueViews.put(pid, view);
                lineLayout.addView(view, 0);
            }

            // A reused extra chip still holds its previous id, so that id is dropped from
            // valueViews first; a chip that has no id yet skips this step.
            String propValueId = view.getPropValueId();
            if (!TextUtils.isEmpty(propValueId)) {
                valueViews.remove(propValueId);
            }

            bindValueView(view, propertyValue, property);
            valueViews.put(view.getPropValueId(), view);

            // Asks for a new layout pass so the row can rewrap after the chip was inserted or
            // rebound.
            container.requestLayout();

            propertyActions.setPropertySelected(caption, true);
        }
    }

    /**
     * Linear search returning the first property whose pid matches, or null if there is no list or
     * no match.
     */
    private SkuBaseNode.SkuProperty findProperty(String pid) {
        SkuBaseNode.SkuProperty skuProperty = null;
        if (properties == null) {
            return null;
        }

        int size = properties.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(pid, properties.get(i).pid)) {
                skuProperty = properties.get(i);
                break;
            }
        }

        return skuProperty;
    }

    /**
     * The first argument is a full joined id; only its vid part is compared against the property's
     * values.
     */
    private SkuBaseNode.SkuPropertyValue findPropertyValue(String propId, SkuBaseNode.SkuProperty property) {
        SkuBaseNode.SkuPropertyValue propertyValue = null;
        if (property == null) {
            return null;
        }
        String valueId = SkuPropUtils.getValuePart(propId);
        ArrayList<SkuBaseNode.SkuPropertyValue> propertyValues = property.values;
        if (propertyValues != null) {
            int size = propertyValues.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(valueId, propertyValues.get(i).vid)) {
                    propertyValue = propertyValues.get(i);
                    break;
                }
            }
        }

        return propertyValue;
    }

    /**
     * Adds a one-pixel full-width line, 16 units below the row, to separate property blocks.
     */
    private void addDivider(LinearLayout titleLayout) {
        ImageView divider = new ImageView(context);
        divider.setBackgroundResource(R.color.taosku_divider_bg);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        imageParams.topMargin = DimensionUtils.SIZE_16;
        titleLayout.addView(divider, imageParams);
    }

    private PropValueView createValueView() {
        return new PropValueView(context);
    }

    /**
     * The alias is shown when present, otherwise the name, and it is also used for accessibility.
     * The chip stores the joined pid and vid id that the maps use as a key, and it sends its
     * clicks to onClick below.
     */
    private void bindValueView(PropValueView valueView, SkuBaseNode.SkuPropertyValue value, SkuBaseNode.SkuProperty property) {
        String caption = value.alias;
        if (TextUtils.isEmpty(caption)) {
            caption = value.name;
        }
        valueView.setPropValueCaption(caption);
        valueView.setText(caption);
        valueView.setContentDescription(caption);
        valueView.setPropValueId(SkuPropUtils.joinPropPair(property.pid, value.vid));
        valueView.setImageUrl(value.image);
        valueView.setOnClickListener(this);
        valueView.setCanSelect(value.checkable);// 是否可选
        valueView.setDesc(value.desc);
        valueView.setColorPropValue(value.colorValue);
        valueView.setPropertyValue(value);
    }

    @Override
    public View getContainer() {
        return container;
    }

    private LinearLayout createPropertyLayout() {
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(params);
        return titleLayout;
    }

    /**
     * Title text is 14 dp, uses the color loaded in the constructor, and sits labelMargin from the
     * top and right.
     */
    private void addPropertyTitle(LinearLayout root, String title) {
        TextView propertyName = new TextView(context);
        propertyName.setText(title);
        propertyName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        propertyName.setTextColor(textColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, labelMargin, labelMargin, 0);
        root.addView(propertyName, params);
    }


    /*
     * 属性点击
     */
    @Override
    @TargetApi(16)
    public void onClick(View v) {
        // A chip reacts when it is selectable, or always in color style; each click asks
        // propertyActions to flip the chip's current selected state.
        if (v instanceof PropValueView) {
            PropValueView propValueView = (PropValueView) v;
            if (propValueView.isCanSelect() || ColorStyleManager.colorStyleEnabled) {
                if (null == propertyActions) {
                    return;
                }

                //点击切换
                propertyActions.setPropertySelected(propValueView.getPropValueId(), !propValueView.isSelected());

                // The accessibility-focused event type exists from API 16 on, so older devices
                // skip announcing the toggled chip.
                if (Build.VERSION.SDK_INT >= 16) {
                    v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                }
                return;
            }
            return;
        }

        // Only the entrance views made by createMacAddedView carry a SkuShowAllEntrance tag.
        if (v != null && v.getTag() instanceof SkuShowAllEntrance) {
            //点击展开更多
            SkuShowAllEntrance entrance = (SkuShowAllEntrance) v.getTag();
            handleColorSelect(entrance);
        }
    }

    private void handleColorSelect(SkuShowAllEntrance entrance) {
        // Both the config switch and a non-empty key are needed for the weex path; otherwise the
        // native activity is opened.
        if (weexColorSelect && !TextUtils.isEmpty(weexKey)) {
            openWeexColorSelect(entrance);
        } else {
            openMacColorActivity(entrance);

        }
    }

    private void openMacColorActivity(SkuShowAllEntrance container) {
        final SkuBaseNode.SkuPropAddedInfo info = container.getAddedInfo();
        Intent intent = new Intent();

        // Extras are added only when the entrance has added info; without them the activity starts
        // with an empty intent.
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("propertyValues", container.getValues());
            bundle.putStringArrayList("colorSeries", info.colorSeries);
            bundle.putString("propertyPid", container.getValueText());
            intent.putExtras(bundle);
        }

        // The activity is started from the host fragment's activity, so the result returns there
        // with request code 12. host must be a MainSkuFragment at this point, or the cast throws.
        intent.setClass(context, MacColorSelectActivity.class);
        ((MainSkuFragment) host).getActivity().startActivityForResult(intent, 12);
    }

    public void setWeexKey(String weexKey) {
        this.weexKey = weexKey;
    }

    private void openWeexColorSelect(SkuShowAllEntrance container) {
        MacColorSelector mColorSelector = new MacColorSelector(context);
        // If a color is picked, the native activity opens as a fallback; if a key is picked, it
        // goes through setTitle so the chosen value appears and is selected.
        mColorSelector.show(weexKey, container, new MacColorSelector.ColorSelectCallback() {
            @Override
            public void onColorSelected(SkuShowAllEntrance container) {
                openMacColorActivity(container);
            }

            @Override
            public void onKeySelected(String propId) {
                setTitle(propId);
            }
        });


    }

    private boolean isWeexColorSelectEnabled() {
        try {
            try {
                // Only the exact string "true" turns the switch on, and "false" is the default
                // value. An Exception is logged and counts as off.
                return "true".equals(AdapterRegistry.getConfigAdapter().getConfig(DETAIL_TAOBAO_GROUP_NAME, USE_WEEX_COLOR_SELECT, "false"));
            } catch (Exception exception) {
                Reporter.logThrowable(exception);
                return false;
            }
        } catch (Throwable throwable) {
            // errors are ignored and the switch counts as off
        }
        return false;
    }

    public void showLoading() {
        // A loading indicator is shown only when the host is a MainSkuFragment; in every other
        // case this does nothing.
        if (host == null) {
            return;
        }
        if (!(host instanceof MainSkuFragment)) {
            return;
        }

        ((MainSkuFragment) host).showLoading();
    }
}
