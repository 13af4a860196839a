/*
 * Builds the address and height of an embedded web view from the component's JSON. Each
 * constructor reads "url" and "height", then appends every non-null entry of the "urlParams"
 * object to the url as a query parameter through UrlUtils2.appendQueryParameter. One constructor
 * takes an IDMComponent's fields and the other a ComponentModel's mapping. isEnabled shows the
 * view only when the final url is non-empty.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.utils.UrlUtils2;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.Map;

public class WebUrlComponent extends ComponentViewModel {

    public String url;
    public int height;

    public WebUrlComponent(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
        JSONObject fields = component.getFields();
        if (fields != null && !fields.isEmpty()) {
            url = fields.getString("url");
            // fastjson's getIntValue gives 0 when "height" is missing.
            height = fields.getIntValue("height");
            JSONObject urlParams = fields.getJSONObject("urlParams");
            // append every non-null url param to the url
            if (urlParams != null && !urlParams.isEmpty()) {
                for (Map.Entry<String, Object> stringObjectEntry : urlParams.entrySet()) {
                    String s = stringObjectEntry.getKey();
                    Object o = stringObjectEntry.getValue();
                    if (o != null) {
                        url = UrlUtils2.appendQueryParameter(url, s, o.toString());
                    }
                }
            }
        }
    }

    public WebUrlComponent(ComponentModel component, DataContext dataContext) {
        super(component, dataContext);
        JSONObject mapping = component.mapping;
        if (mapping != null && !mapping.isEmpty()) {
            url = mapping.getString("url");
            height = mapping.getIntValue("height");
            JSONObject urlParams = mapping.getJSONObject("urlParams");
            // append every non-null url param to the url
            if (urlParams != null && !urlParams.isEmpty()) {
                for (Map.Entry<String, Object> stringObjectEntry : urlParams.entrySet()) {
                    String s = stringObjectEntry.getKey();
                    Object o = stringObjectEntry.getValue();
                    if (o != null) {
                        url = UrlUtils2.appendQueryParameter(url, s, o.toString());
                    }
                }
            }
        }
    }

    @Override
    public boolean isEnabled() {
        // Only the url decides here; unlike the other components, super.isEnabled() is not
        // consulted.
        return !TextUtils.isEmpty(url);
    }
}
