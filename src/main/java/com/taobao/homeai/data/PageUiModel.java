/*
 * Holds one page of UI data as fastjson objects: page metadata, extra fields and a list of Data
 * sections, of which only the first section's items count as the list content. isDataEmpty decides
 * both whether mergeData appends another page's items onto this one and whether getDataItems
 * returns them. clone builds a copy whose containers are separate from this model's.
 */
package com.taobao.homeai.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;

public class PageUiModel implements Serializable {


    /**
     * When this is set, each method here forwards its call and arguments to it and returns that
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public JSONObject page;
    public JSONObject extra;
    public ArrayList<Data> data;

    public void mergeData(final PageUiModel other) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("mergeData.(Lcom/taobao/homeai/data/PageUiModel;)V", new Object[]{this, other});
            return;
        }

        if (other == null)
            return;
        // page is replaced even when no items get appended, so the newer page metadata always
        // wins; extra is left as it was.
        page = other.page;
        // Items are appended only when both models have a non-empty first section; e.g. this with
        // 10 items and other with 5 ends with 15, while an empty this keeps nothing from other.
        if (!other.isDataEmpty()) {
            if (!isDataEmpty()) {
                data.get(0).items.addAll(other.data.get(0).items);
            }
        }
    }

    @Override
    public Object clone() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("clone.()Ljava/lang/Object;", new Object[]{this});
        }

        // Each Data gets a new holder and each JSON container is cloned, so adding or removing
        // items on the copy leaves this model's lists alone; name and identify strings are shared.
        PageUiModel clone = new PageUiModel();
        if (page != null) clone.page = (JSONObject) page.clone();
        if (extra != null) clone.extra = (JSONObject) extra.clone();
        if (data != null) {
            clone.data = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                Data oneData = new Data();
                oneData.name = data.get(i).name;
                oneData.identify = data.get(i).identify;
                if (data.get(i).componentInfo != null)
                    oneData.componentInfo = (JSONArray) data.get(i).componentInfo.clone();
                if (data.get(i).items != null)
                    oneData.items = (JSONArray) data.get(i).items.clone();
                clone.data.add(oneData);
            }
        }
        return clone;
    }

    public boolean isDataEmpty() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isDataEmpty.()Z", new Object[]{this})).booleanValue();
        }

        // Only the first section is checked, so a model whose first Data has no items reads as
        // empty even if later sections hold items.
        return data == null
                || data.size() == 0
                || data.get(0).items == null
                || data.get(0).items.isEmpty();
    }

    public JSONArray getDataItems() {
        IpChange change = $ipChange;
        if (change != null) {
            return (JSONArray) change.ipc$dispatch("getDataItems.()Lcom/alibaba/fastjson/JSONArray;", new Object[]{this});
        }

        // Returns the model's own list rather than a copy, so changes made by the caller show up
        // in this model.
        return isDataEmpty() ? null : data.get(0).items;
    }

    public static class Data implements Serializable {
        public static transient volatile IpChange $ipChange;
        public String name;
        public String identify;
        public JSONArray componentInfo;
        public JSONArray items;
    }
}
