package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * item 标签
 */
public class TipModel extends BaseDesc {
    public String tipText;

    public TipModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject data) {
        tipText = data.getString("tipText");
    }

    @Override
    public boolean isInvalid() {
        // Validity depends only on the inherited children being non-empty. A null tipText does not
        // make the card invalid.
        return children.size() == 0;
    }

    @Override
    public int getViewModelType() {
        return 35004;
    }
}
