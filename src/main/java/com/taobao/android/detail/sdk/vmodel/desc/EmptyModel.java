/*
 * A card model that carries no data: parse ignores its JSON, and the card is never reported
 * invalid, so it is always kept under view type 35040.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * 空的卡片
 */
public class EmptyModel extends BaseDesc {

    public EmptyModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject data) {
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public int getViewModelType() {
        return 35040;
    }
}
