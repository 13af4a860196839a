/*
 * Reads a template's name, url and version from a fastjson object into public fields.
 */
package com.taobao.homeai.trade.order.request.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DxTemplateItem implements Serializable {

    public String name;
    public String url;
    public long version;

    public DxTemplateItem(JSONObject template) {
        // A null template leaves name and url null and version 0.
        if (null != template) {
            this.name = template.getString("name");
            this.url = template.getString("url");
            this.version = template.getLongValue("version");
        }
    }
}
