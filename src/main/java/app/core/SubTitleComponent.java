/*
 * Configures a subtitle block from a JSON field map, taken from the ComponentModel mapping or from
 * the IDMComponent fields, with the same reading steps in both constructors. It reads the title, a
 * default title, an optional subtitle, a font size that defaults to 10, an enabled flag that
 * defaults to true, and a width ratio. The overrides report that ratio, a fixed limit of 100, and
 * enablement that needs a title or default title.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class SubTitleComponent extends BaseComponent2 {

    public String title;
    public String defaultTitle;
    public boolean enabled = true;
    public double widthRatio;
    public String subTitle;
    /**
     * Default of 10 is kept when the key is absent or its value cannot be parsed as an integer.
     */
    public int subTitleFontSize = 10;

    public SubTitleComponent(ComponentModel componentModel, DataContext nodeModel) {
        super(componentModel, nodeModel);
        // Returning early leaves title and defaultTitle null, so isEnabled reports false.
        if (null == componentModel || null == componentModel.mapping) {
            return;
        }
        JSONObject mapping = componentModel.mapping;
        this.title = mapping.getString("title");
        this.defaultTitle = mapping.getString("defaultTitle");
        this.subTitle = mapping.containsKey("subTitle") ? mapping.getString("subTitle") : null;
        // A value such as "12px" makes parseInt throw; the exception is swallowed and the font
        // size stays 10.
        try {
            if (mapping.containsKey("subTitleFontSize")) {
                this.subTitleFontSize = Integer.parseInt(mapping.getString("subTitleFontSize"));
            }
        } catch (Exception e) {

        }
        if (mapping.containsKey("enabled")) {
            // With fastjson, a present key whose value is null reads as false here.
            this.enabled = mapping.getBooleanValue("enabled");
        }
        // 读取父类保存的组件模型
        String ratio = this.componentModel.mapping.getString("widthRatio");
        if (!TextUtils.isEmpty(ratio)) {
            widthRatio = Double.parseDouble(ratio);
        }
    }

    /**
     * 定制化占比
     */
    @Override
    public double getWidthRatio() {
        // Returns the ratio parsed from the mapping, or 0.0 if none was given.
        return widthRatio;
    }

    @Override
    public int getLimit() {
        return 100;
    }

    /**
     * 该组件需要额外对title进行判空
     */
    @Override
    public boolean isEnabled() {
        // Either title can satisfy the check: title empty and defaultTitle "X" passes the first
        // part and then defers to the superclass.
        return (!TextUtils.isEmpty(this.title) || !TextUtils.isEmpty(this.defaultTitle)) && super.isEnabled();
    }

    /**
     * Mirrors the ComponentModel constructor but reads every value from the IDMComponent fields.
     */
    public SubTitleComponent(IDMComponent IDMComponent, DataContext nodeModel) {
        super(IDMComponent, nodeModel);
        if (null == IDMComponent || null == IDMComponent.getFields()) {
            return;
        }
        JSONObject mapping = IDMComponent.getFields();
        this.title = mapping.getString("title");
        this.defaultTitle = mapping.getString("defaultTitle");
        this.subTitle = mapping.containsKey("subTitle") ? mapping.getString("subTitle") : null;
        try {
            if (mapping.containsKey("subTitleFontSize")) {
                this.subTitleFontSize = Integer.parseInt(mapping.getString("subTitleFontSize"));
            }
        } catch (Exception e) {

        }
        if (mapping.containsKey("enabled")) {
            this.enabled = mapping.getBooleanValue("enabled");
        }
        // Same rule as above: widthRatio stays 0.0 when the value is empty, and a non-numeric
        // value throws.
        String ratio = IDMComponent.getFields().getString("widthRatio");
        if (!TextUtils.isEmpty(ratio)) {
            widthRatio = Double.parseDouble(ratio);
        }
    }
}
