/*
 * Reads a title, a subtitle and a transferToShort flag from the component's JSON. One constructor
 * reads an IDMComponent's fields and the other a ComponentModel's mapping, and both apply the same
 * rules. When the component or its JSON is null the fields keep their defaults of null, null and
 * false. isEnabled, getRatio and getSpanCount then tell the layout whether and how wide to draw
 * the cell.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class TitleSubtitleComponent extends ComponentViewModel {

    public String title;
    public String subTitle;
    public boolean transferToShort;

    public TitleSubtitleComponent(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
        if (null != component && null != component.getFields()) {
            JSONObject jo = component.getFields();
            title = JsonUtils2.defaultIfEmpty(jo.getString("title"), "");
            subTitle = JsonUtils2.defaultIfEmpty(jo.getString("subTitle"), "");
            // The flag is changed only when the key exists. Otherwise it keeps the false default.
            if (jo.containsKey("transferToShort")) {
                transferToShort = jo.getBooleanValue("transferToShort");
            }
        }
    }

    public TitleSubtitleComponent(ComponentModel component, DataContext dataContext) {
        super(component, dataContext);
        if (null != component && null != component.mapping) {
            JSONObject jo = component.mapping;
            title = JsonUtils2.defaultIfEmpty(jo.getString("title"), "");
            subTitle = JsonUtils2.defaultIfEmpty(jo.getString("subTitle"), "");
            if (jo.containsKey("transferToShort")) {
                transferToShort = jo.getBooleanValue("transferToShort");
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // Both strings must be non-empty. A title without a subtitle, or a subtitle without a
        // title, hides the cell.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(subTitle) && super.isEnabled();
    }

    @Override
    public double getRatio() {
        // Unlike PriceTitleComponent, the ratio is fixed at 100 and never read from the JSON.
        return 100;
    }

    @Override
    public int getSpanCount() {
        return 100;
    }
}
