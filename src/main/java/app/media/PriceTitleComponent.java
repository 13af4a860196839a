/*
 * Holds the settings of a price title cell, read from the component's JSON: title, default title,
 * an optional subtitle and its font size, an enabled flag and a width ratio. The two constructors
 * do the same parsing, one from an IDMComponent's fields and one from a ComponentModel's mapping.
 * When the component or its JSON is null they return early, leaving the defaults: font size 10,
 * enabled true and ratio 0. The layout then asks the getRatio, isEnabled and getSpanCount
 * overrides how to place and show the cell.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class PriceTitleComponent extends ComponentViewModel {

    public String title;
    public String subTitle;
    public String defaultTitle;
    /**
     * Stays 10 when the key is absent or its value is not a plain integer. For example, "12px"
     * makes parseInt throw, the empty catch swallows it, and the size remains 10.
     */
    public int subTitleFontSize = 10;
    public boolean enabled = true;
    public double widthRatio;


    public PriceTitleComponent(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
        if (component == null || component.getFields() == null) {
            return;
        }
        JSONObject mapping = component.getFields();
        title = mapping.getString("title");
        defaultTitle = mapping.getString("defaultTitle");
        subTitle = mapping.containsKey("subTitle") ? mapping.getString("subTitle") : null;
        try {
            if (mapping.containsKey("subTitleFontSize")) {
                subTitleFontSize = Integer.parseInt(mapping.getString("subTitleFontSize"));
            }
        } catch (Exception e){}
        // The flag is overwritten only when the key is present. A present key with a null value
        // reads as false through fastjson's getBooleanValue.
        if (mapping.containsKey("enabled")) {
            enabled = mapping.getBooleanValue("enabled");
        }
        String widthRatio = component.getFields().getString("widthRatio");
        // A missing or empty "widthRatio" keeps the ratio at 0. A value such as "0.5" becomes 0.5,
        // which getRatio returns to the layout.
        if (!TextUtils.isEmpty(widthRatio)) {
            this.widthRatio = Double.parseDouble(widthRatio);
        }
    }

    public PriceTitleComponent(ComponentModel component, DataContext dataContext) {
        super(component, dataContext);
        if (component == null || component.mapping == null) {
            return;
        }
        JSONObject mapping = component.mapping;
        title = mapping.getString("title");
        defaultTitle = mapping.getString("defaultTitle");
        subTitle = mapping.containsKey("subTitle") ? mapping.getString("subTitle") : null;
        try {
            if (mapping.containsKey("subTitleFontSize")) {
                subTitleFontSize = Integer.parseInt(mapping.getString("subTitleFontSize"));
            }
        } catch (Exception e){}
        if (mapping.containsKey("enabled")) {
            enabled = mapping.getBooleanValue("enabled");
        }
        String widthRatio = componentModel.mapping.getString("widthRatio");
        if (!TextUtils.isEmpty(widthRatio)) {
            this.widthRatio = Double.parseDouble(widthRatio);
        }
    }

    @Override
    public double getRatio() {
        return widthRatio;
    }

    @Override
    public boolean isEnabled() {
        // The cell shows only when at least one of title or defaultTitle is non-empty and the
        // superclass also allows it. For example, a null title with defaultTitle "Price" is
        // enough.
        return !(TextUtils.isEmpty(title) && TextUtils.isEmpty(defaultTitle)) && super.isEnabled();
    }

    @Override
    public int getSpanCount() {
        // Always asks for 100 spans, whatever the ratio.
        return 100;
    }
}
