// Stand-in for com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel, a class that the first commit uses and holds in no file of its package, written from its callers: A template component's action: its type and its params, resolved against the page's data.
package com.taobao.android.detail.datasdk.model.datamodel.template;

import com.alibaba.fastjson.JSONObject;

/**
 * A template component's action: its type and its params, resolved against the page's data.
 */
public class ActionModel {
    public String type;
    public JSONObject params;
}
