// Stand-in for com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel, a class that the first commit uses and holds in no file of its package, written from its callers: A component of a detail template: its key and rule, the filter that drops it, its style, the mapping of its fields, its actions and children.
package com.taobao.android.detail.datasdk.model.datamodel.template;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A component of a detail template: its key and rule, the filter that drops it, its style,
 * the mapping of its fields, its actions and children.
 */
public class ComponentModel {
    public String key;
    public String ruleId;
    public String locatorId;
    public String filter;
    public String style;
    public JSONObject mapping;
    public List<ActionModel> actionModelList;
    public List<ComponentModel> children;
}
