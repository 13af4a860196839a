/*
 * Stands in for a desc slot with no data: parse reads nothing, getContent returns null and the
 * model never reports itself invalid.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class PlaceholderViewModel extends BaseDesc {

    public PlaceholderViewModel(ComponentModel item) {
        super(item);
    }

    @Override
    public void parse(JSONObject data) {
        // a placeholder reads no data
    }

    /**
     * A placeholder carries no desc.
     * @return always null
     */
    @Override
    public DescContent getContent() {
        return null;
    }

    @Override
    public int getViewModelType() {
        return 35027;
    }

    @Override
    public boolean isInvalid() {
        // Reported valid although it holds no data of its own.
        return false;
    }
}
