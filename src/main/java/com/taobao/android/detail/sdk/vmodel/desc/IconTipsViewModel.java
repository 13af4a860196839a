/*
 * A view model for a description section that copies five string values from a JSON object into
 * public fields and reports a fixed type code. Each overridden method first checks the shared
 * static hook and, if one is set, forwards the call to it with this instance and its arguments
 * instead of running its own body.
 */
package com.taobao.android.detail.sdk.vmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

/**
 * View model holding an icon, titles, tips text and a jump url.
 */
public class IconTipsViewModel extends BaseDesc {
    // Hot-patch hook, assigned by the patch runtime by name
    public static transient volatile IpChange $ipChange;
    public String iconUrl;
    public String title;
    public String subTitle;
    public String tips;
    public String jumpUrl;

    public IconTipsViewModel(ComponentModel componentModel) {
        super(componentModel);
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // The volatile hook is read once into a local, so the null check and the dispatch use the
        // same value even if another thread replaces it.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObject});
        } else {
            // Fastjson's getString returns null for an absent key, so a missing key leaves that
            // field null instead of failing.
            iconUrl = jsonObject.getString("iconUrl");
            title = jsonObject.getString("title");
            subTitle = jsonObject.getString("subTitle");
            tips = jsonObject.getString("tips");
            jumpUrl = jsonObject.getString("jumpUrl");
        }
    }

    @Override
    public DescContent getContent() {
        IpChange change = $ipChange;
        // When no hook is set, no content is built and null is returned.
        return change != null
                ? (DescContent) change.ipc$dispatch("c.()Lcom/taobao/android/detail/sdk/vmodel/desc/g;", new Object[]{this})
                : null;
    }

    @Override
    public int getViewModelType() {
        IpChange change = $ipChange;
        return change != null ? ((Number) change.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue()
                : 35021;
    }

    @Override
    public boolean isInvalid() {
        // Without a patch the model is never reported invalid.
        IpChange change = $ipChange;
        return change != null ? ((Boolean) change.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue() : false;
    }
}
