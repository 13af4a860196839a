/*
 * Container item in a description list whose key is built from its children. With the static
 * $ipChange hook unset, parseJson reads nothing and isEmpty reports false, so a group is never
 * dropped as empty. With the hook set, every method forwards to it.
 */
package com.taobao.android.detail.core.model.viewmodel.desc;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import app.core.DescViewModel;

public class GroupItem extends DescViewModel {
    public static transient volatile IpChange $ipChange;

    public GroupItem(ComponentModel model) {
        super(model);
    }

    @Override
    public void parseJson(JSONObject jsonObj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, jsonObj});
    }

    @Override
    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("k_.()Ljava/lang/String;", new Object[]{this});
        }
        // A group with children folds the first child's key and the child count into its own key:
        // for example, key "g" with first child "c" and 3 children gives "g_c_3". With no children
        // the plain key is returned.
        return children.size() > 0 ? key + "_" + children.get(0).key + "_" + children.size(): key;
    }
}
