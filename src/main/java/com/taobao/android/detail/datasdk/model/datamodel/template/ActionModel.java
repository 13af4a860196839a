package com.taobao.android.detail.datasdk.model.datamodel.template;

import com.alibaba.fastjson.JSONObject;

/**
 * A template component's action: its params, resolved against the page's data.
 */
public class ActionModel {
    public JSONObject params;
}
