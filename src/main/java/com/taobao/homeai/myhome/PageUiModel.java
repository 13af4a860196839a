/*
 * Serializable holder for a page response: page info, an extra object and a list of data nodes
 * that each carry items. Only the first node is used to test for content and to append paged
 * items, and clone rebuilds every node instead of sharing it.
 */
package com.taobao.homeai.myhome;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

public class PageUiModel implements Serializable {
    public JSONObject page;
    public JSONObject extra;
    public ArrayList<Data> data;

    public static class Data implements Serializable {
        public String identify;
        public JSONArray componentInfo;
        public JSONArray items;
        public String name;
    }

    public boolean isDataEmpty() {
        // Empty means no node, or a first node whose items are null or empty.
        return data == null || data.size() == 0 || data.get(0).items == null || data.get(0).items.isEmpty();
    }

    public JSONArray getDataItems() {
        return isDataEmpty() ? null : data.get(0).items;
    }

    public void mergeData(PageUiModel targetModel) {
        if(targetModel == null){
            return;
        }
        // page is replaced even when nothing gets merged, so the paging info follows the newest
        // response.
        page = targetModel.page;
        // Items are appended only when both models have first-node items; nothing new is created
        // for an empty model.
        if (targetModel.isDataEmpty() || isDataEmpty()) {
            return;
        }
        // Only the first node's items are appended; other nodes of targetModel are ignored.
        data.get(0).items.addAll(targetModel.data.get(0).items);
    }

    @Override
    public Object clone() {
        PageUiModel model = new PageUiModel();
        if(this.page != null){
            model.page = (JSONObject)this.page.clone();
        }

        if(this.extra != null){
            model.extra = (JSONObject)this.extra.clone();
        }

        if(this.data != null){
            model.data = new ArrayList<Data>();
            for(int i =0;i<this.data.size();i++){
                // Each Data is a new object, so changing a node's fields on the copy leaves the
                // original node as it was.
                Data data = new Data();
                data.name = this.data.get(i).name;
                data.identify = this.data.get(i).identify;
                if(this.data.get(i).componentInfo != null){
                    data.componentInfo = (JSONArray) this.data.get(i).componentInfo.clone();
                }
                if(this.data.get(i).items != null){
                    data.items = (JSONArray) this.data.get(i).items.clone();
                }
                model.data.add(data);
            }
        }
        return model;
    }
}
