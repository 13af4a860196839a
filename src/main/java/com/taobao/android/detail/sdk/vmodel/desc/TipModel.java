package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.model.template.ComponentModel;

/**
 * item 标签
 */
public class TipModel extends BaseDesc {
    public String tipText;

    public TipModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parseData(JSONObject data) {
        tipText = data.getString("tipText");
    }

    @Override
    public boolean isInvalid() {
        // Validity depends only on the inherited items being non-empty. A null tipText does not
        // make the card invalid.
        return items.size() == 0;
    }

    @Override
    public int getViewModelType() {
        return 35004;
    }
}
