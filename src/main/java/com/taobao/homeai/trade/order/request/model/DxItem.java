/*
 * Wraps one section object from a JSON response, keeping its fields object, render type and
 * template as well as the whole source. parseMapping rewrites the template URL by resolving its
 * placeholders against a given JSON object, and OrderResult calls it with the global object right
 * after construction.
 */
package com.taobao.homeai.trade.order.request.model;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.utils.JsonPlaceholderUtils;

import java.io.Serializable;

public class DxItem implements Serializable {

    public static transient volatile IpChange $ipChange;

    public JSONObject fields;

    public String renderType;

    public DxTemplateItem template;

    public com.alibaba.fastjson.JSONObject source;

    public DxItem(JSONObject source) {
        // With a null source, template stays null, which parseMapping guards against; otherwise a
        // DxTemplateItem is built even when the "template" key is missing.
        if (source != null) {
            fields = source.getJSONObject("fields");
            renderType = source.getString("renderType");
            template = new DxTemplateItem(source.getJSONObject("template"));
            this.source = source;
        }
    }

    public void parseMapping(com.alibaba.fastjson.JSONObject o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("parseMapping.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, o});
            return;
        }
        // A null mapping object leaves the URL unchanged.
        if (o != null) {
            if (template != null) {
                // The resolved value is stored through String.valueOf, so template.url ends up as
                // text whatever type the resolver returns.
                template.url = String.valueOf(JsonPlaceholderUtils.resolvePlaceholders(o, template.url));
            }
        }
    }
}
