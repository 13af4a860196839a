/*
 * Item pairing a title with a picture URL, both read as strings from JSON. When the static
 * $ipChange hook is set each method forwards to it. Otherwise parseJson copies the two keys and
 * isEmpty returns false.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.media.DescModel2;

public class TitlePicItem extends DescModel2 {
    public static transient volatile IpChange $ipChange;

    public String title;
    public String picUrl;

    public TitlePicItem(ComponentModel model) {
        super(model);
    }

    @Override
    public void parseJson(JSONObject jsonObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObj});
        } else {
            title = jsonObj.getString("title");
            // An absent key leaves the matching field null.
            picUrl = jsonObj.getString("picUrl");
        }
    }

    @Override
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        // Without the hook the item is reported non-empty even when both title and picUrl are
        // null.
        return false;
    }
}
