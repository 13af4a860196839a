/*
 * Builds the consumer-rights view model from a node bundle. It prefers the consumer-rights node
 * when that node has rights and a non-empty url, and otherwise reads the plain rights node. Only
 * the fallback fills rightsText and strength, while the preferred path fills url and type and
 * serializes the node's root as params.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.RightsNode;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

import java.util.ArrayList;

public class ConsumerRightsViewModel extends MainViewModel {
    public ArrayList<RightsNode.RightItem> rights;
    public String params;
    public String rightsText;
    public String strength;
    public String passValue;
    public String url;
    public String type;

    public ConsumerRightsViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);

        // All three checks must pass, so a consumer-rights node with rights but an empty url falls
        // through to the rights node.
        if (nodeBundle.consumerRightsNode != null && nodeBundle.consumerRightsNode.rights != null && !TextUtils.isEmpty(nodeBundle.consumerRightsNode.url)) {
            this.rights = nodeBundle.consumerRightsNode.rights;
            this.passValue = nodeBundle.consumerRightsNode.passValue;
            this.url = nodeBundle.consumerRightsNode.url;
            this.type = nodeBundle.consumerRightsNode.type;
            this.params = nodeBundle.consumerRightsNode.root.toJSONString();
        } else {
            this.rights = nodeBundle.rightsNode.rights;
            this.params = nodeBundle.rightsNode.params;
            // This must run after rights is assigned, because buildRightsText iterates that field.
            this.rightsText = buildRightsText();
            this.strength = nodeBundle.rightsNode.strength;
            this.passValue = nodeBundle.rightsNode.passValue;
        }
    }

    /**
     * Joins the right ids with bare commas, so ids a, b, c give "a,b,c" and an empty list gives
     * "".
     */
    private String buildRightsText() {
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (RightsNode.RightItem rightItem : rights) {
            // The post-increment means the comma is skipped only before the first item.
            if (index++ != 0) {
                sb.append(",");
            }
            sb.append(rightItem.id);
        }

        return sb.toString();
    }

    @Override
    public int getViewModelType() {
        return 30008;
    }
}
