/*
 * Configures a title block from a JSON field map, taken from the ComponentModel mapping or from
 * the IDMComponent fields. Title and subtitle are passed through JsonUtils2.emptyToDefault with ""
 * as the fallback, and transferToShort is read only when its key is present. The overrides fix
 * both the width ratio and the limit at 100, and enablement requires both texts to be non-empty.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class TitleComponent extends BaseComponent2 {

    public String title;
    public String subTitle;
    public boolean transferToShort;

    public TitleComponent(ComponentModel componentModel, DataContext nodeModel) {
        super(componentModel, nodeModel);
        if (componentModel != null && componentModel.mapping != null) {
            JSONObject mapping = componentModel.mapping;
            this.title = JsonUtils2.emptyToDefault(mapping.getString("title"), "");
            this.subTitle = JsonUtils2.emptyToDefault(mapping.getString("subTitle"), "");
            if (mapping.containsKey("transferToShort")) {
                // transferToShort stays false when the key is absent.
                this.transferToShort = mapping.getBooleanValue("transferToShort");
            }
        }
    }

    /**
     * 定制化占比
     */
    @Override
    public double getWidthRatio() {
        // Unlike SubTitleComponent, the ratio is fixed at 100 and never read from the mapping.
        return 100;
    }

    @Override
    public int getLimit() {
        return 100;
    }

    /**
     * 该组件需要额外对title和subTitle进行判空
     */
    @Override
    public boolean isEnabled() {
        // Both texts are required: title "A" with subTitle "" returns false before the superclass
        // is asked.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(subTitle) && super.isEnabled();
    }

    public TitleComponent(IDMComponent IDMComponent, DataContext nodeModel) {
        super(IDMComponent, nodeModel);
        // When this guard fails, title and subTitle stay null, so isEnabled reports false.
        if (IDMComponent != null && IDMComponent.getFields() != null) {
            JSONObject mapping = IDMComponent.getFields();
            this.title = JsonUtils2.emptyToDefault(mapping.getString("title"), "");
            this.subTitle = JsonUtils2.emptyToDefault(mapping.getString("subTitle"), "");
            if (mapping.containsKey("transferToShort")) {
                this.transferToShort = mapping.getBooleanValue("transferToShort");
            }
        }
    }
}
