/*
 * View model that, after parent construction, reads a data object, page name and item id from the
 * component's mapping and reports type code 30038.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class PageDataViewModel extends MainViewModel{
    private JSONObject data;
    private String pageName;
    public String itemId;
    public PageDataViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        // All three fields stay null unless the component, its mapping and the node bundle are all
        // non-null.
        if(componentModel!=null && nodeBundle!=null &&
                componentModel.mapping!=null){
            data = componentModel.mapping.getJSONObject("data");
            pageName = componentModel.mapping.getString("pageName");
            itemId = componentModel.mapping.getString("itemId");
        }
    }
    @Override
    public int getViewModelType() {
        return 30038;
    }
}
