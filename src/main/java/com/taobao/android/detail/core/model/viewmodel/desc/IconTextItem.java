/*
 * Description item showing an icon with a title, subtitle, tips and a jump link, all read from
 * flat JSON string fields. When the static $ipChange hook is set each method forwards to it.
 * Otherwise parseJson fills the five fields, getInfo returns null and isEmpty returns false.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.core.DescDivisionTitleViewModel;
import app.core.DescViewModel;

public class IconTextItem extends DescViewModel {
    public static transient volatile IpChange $ipChange;

    public String jumpUrl;
    public String subTitle;
    public String title;
    public String iconUrl;
    public String tips;

    public IconTextItem(ComponentModel model) {
        super(model);
    }

    @Override
    public void parseJson(JSONObject jsonObj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObj});
        } else {
            // getString returns null for an absent key, so a missing field stays null instead of
            // failing the parse.
            iconUrl = jsonObj.getString("iconUrl");
            title = jsonObj.getString("title");
            subTitle = jsonObj.getString("subTitle");
            tips = jsonObj.getString("tips");
            jumpUrl = jsonObj.getString("jumpUrl");
        }
    }

    @Override
    public DescDivisionTitleViewModel getInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DescDivisionTitleViewModel) ipChange.ipc$dispatch("e.()Ltb/bfl;", new Object[]{this});
        }
        // Without the hook this item supplies no division title info.
        return null;
    }

    @Override
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        // Without the hook the item is reported non-empty even if every parsed field is null.
        return false;
    }
}
