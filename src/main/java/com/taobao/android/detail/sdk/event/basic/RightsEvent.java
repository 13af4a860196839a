/*
 * Fills a consumer-service rights event (id 20043) from one of two rights nodes in a node bundle.
 */
package com.taobao.android.detail.sdk.event.basic;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.RightsNode;

import java.util.ArrayList;

import app.core.BaseParamEvent;

/**
 * 消费者服务
 *
 */
public class RightsEvent extends BaseParamEvent{

    public ArrayList<RightsNode.RightItem> rights;
    public String params;
    public String rightIds;
    public String strength;
    public String passValue;

    public String url;
    public String type;

    /**
     * The consumer rights node is used only when it has a rights list and a non-empty url; params
     * then holds the whole root JSON text, and rightIds and strength stay null. Otherwise the
     * plain rights node supplies rights, params, strength and passValue, and url and type stay
     * null.
     */
    public RightsEvent(NodeBundle nodeBundle){
        //来源节点选择，consumerRightsNode 优先
        if(nodeBundle.consumerRightsNode != null && nodeBundle.consumerRightsNode.rights != null && !TextUtils.isEmpty(nodeBundle.consumerRightsNode.url)){
            this.rights = nodeBundle.consumerRightsNode.rights;

            passValue = nodeBundle.consumerRightsNode.passValue;

            url = nodeBundle.consumerRightsNode.url;
            type = nodeBundle.consumerRightsNode.type;
            params = nodeBundle.consumerRightsNode.root.toJSONString();

        }else {
            this.rights = nodeBundle.rightsNode.rights;
            this.params = nodeBundle.rightsNode.params;
            // Must run after rights is assigned, because it reads that field.
            this.rightIds = joinRightIds();
            this.strength = nodeBundle.rightsNode.strength;
            this.passValue= nodeBundle.rightsNode.passValue;
        }

    }

    /**
     * Joins item ids with commas and no spaces: ids a, b and c give "a,b,c", and an empty list
     * gives an empty string.
     */
    private String joinRightIds() {
        StringBuilder sbd = new StringBuilder();
        int index = 0;
        for (RightsNode.RightItem rightItem : rights) {
            if(index++ != 0){
                sbd.append(",");
            }
            sbd.append(rightItem.id);
        }
        return sbd.toString();
    }

    @Override
    public int getEventId() {
        return 20043;
    }
}
