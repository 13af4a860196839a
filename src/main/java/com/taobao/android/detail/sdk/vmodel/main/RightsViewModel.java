/*
 * Consumer protection view model filled from one of two sources. If the consumer rights node has a
 * rights list and a non-empty url, the constructor copies its rights, pass value, url and type,
 * and its root as JSON. Otherwise it uses the plain rights node, taking its params as rootJson and
 * joining its right ids into rightsText.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.RightsNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

/**
 * 消费者保障数据模型
 */
public class RightsViewModel extends MainViewModel {

    public ArrayList<RightsNode.RightItem> rights;

    public String strength;

    public String rightsText;

    public String passValue;

    public String rootJson;

    public String url;

    public String type;

    public RightsViewModel(ComponentModel model, NodeBundle nodeBundle) {
        super(model, nodeBundle);

        // url and type are set only in this branch, and rightsText and strength only in the other,
        // so the unused fields stay null.
        if (nodeBundle.consumerRightsNode != null&& nodeBundle.consumerRightsNode.rights != null
                && !TextUtils.isEmpty(nodeBundle.consumerRightsNode.url)) {
            this.rights = nodeBundle.consumerRightsNode.rights;
            this.passValue = nodeBundle.consumerRightsNode.passValue;
            this.url = nodeBundle.consumerRightsNode.url;
            this.type = nodeBundle.consumerRightsNode.type;
            this.rootJson = nodeBundle.consumerRightsNode.root.toJSONString();
        } else {
            this.rights = nodeBundle.rightsNode.rights;
            this.rootJson = nodeBundle.rightsNode.params;

            // Must follow the rights assignment, because joinRightIds iterates that field.
            this.rightsText = this.joinRightIds();
            this.strength = nodeBundle.rightsNode.strength;
            this.passValue = nodeBundle.rightsNode.passValue;
        }
    }

    @Override
    public int getViewModelType() {
        return 30008;
    }

    /**
     * Joins the ids with commas and no spaces, so ids 1, 3 and 7 give "1,3,7". An empty list gives
     * an empty string.
     */
    private String joinRightIds() {
        int i = 0;
        StringBuilder sb = new StringBuilder();
        for(RightsNode.RightItem rightItem : rights){
            if(i++ != 0){
                sb.append(",");
            }
            sb.append(rightItem.id);
        }
        return sb.toString();
    }
}
