// Stand-in for the detail SDK's com.taobao.android.detail.sdk.model.template.ComponentModel: one component of a detail page template (key, type, filter, mapped data, children).
package com.taobao.android.detail.sdk.model.template;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ComponentModel {
    public String key;
    public String type;
    public String filter;
    public JSONObject mapping;
    public ArrayList<ComponentModel> children;
}
