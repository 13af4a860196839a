/*
 * Holds a single text string read from the "text" key of either a ComponentModel mapping or the
 * IDMComponent fields. The component reports itself enabled only when that text is non-empty and
 * the superclass also allows it.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class TextComponent extends ComponentViewModel {
    public String text;

    public TextComponent(ComponentModel componentModel, DataContext nodeModel) {
        super(componentModel, nodeModel);
        // The early return leaves text null, so isEnabled() returns false.
        if (null == componentModel || null == componentModel.mapping) {
            return;
        }
        JSONObject mapping = componentModel.mapping;
        this.text = mapping.getString("text");
    }

    /**
     * 该组件需要额外对text进行判空
     */
    @Override
    public boolean isEnabled() {
        // The empty check runs first, so a null or "" text returns false without consulting the
        // superclass.
        return !TextUtils.isEmpty(this.text) && super.isEnabled();
    }

    public TextComponent(IDMComponent IDMComponent, DataContext nodeModel) {
        super(IDMComponent, nodeModel);
        // The same guard applies here, and returning early leaves text null.
        if (null == IDMComponent || null == IDMComponent.getFields()) {
            return;
        }
        JSONObject mapping = IDMComponent.getFields();
        this.text = mapping.getString("text");
    }
}
