/*
 * Copies rights data out of a NodeBundle into public fields for an event with id 20043. The
 * constructor uses the consumer rights node when it has a rights list and a non-empty url, taking
 * its url, type, pass value and the JSON string of its root as params. In that case rightIds and
 * strength stay null. Otherwise it uses the plain rights node, taking its params, strength and
 * pass value, and it joins the item ids into rightIds.
 */
package com.taobao.android.detail.sdk.event.basic;

import android.text.TextUtils;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.RightsNode;

import java.util.ArrayList;

import app.media.BaseDetailEvent;

/**
 * 权益节点事件
 * 事件id: {@link #getEventId()}
 */
public class RightsNodeEvent extends BaseDetailEvent {

    public ArrayList<RightsNode.RightItem> rights;

    public String url;

    public String strength;

    public String params;

    public String rightIds;

    public String type;

    public String passValue;

    public RightsNodeEvent(NodeBundle bundle) {

        if (bundle.consumerRightsNode != null) {
            if (bundle.consumerRightsNode.rights != null && !TextUtils.isEmpty(bundle.consumerRightsNode.url)) {

                this.rights = bundle.consumerRightsNode.rights;
                this.passValue = bundle.consumerRightsNode.passValue;
                this.url = bundle.consumerRightsNode.url;
                this.type = bundle.consumerRightsNode.type;
                this.params = bundle.consumerRightsNode.root.toJSONString();
                return;
            }
        }

        this.rights = bundle.rightsNode.rights;
        this.params = bundle.rightsNode.params;

        // joinRightIds iterates the rights field, so it must run after rights is assigned above.
        this.rightIds = joinRightIds();
        this.strength = bundle.rightsNode.strength;
        this.passValue = bundle.rightsNode.passValue;

    }

    private String joinRightIds() {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (RightsNode.RightItem item : rights) {
            // The post-increment puts a comma before every id except the first, so ids 3, 5 and 8
            // give "3,5,8".
            if (count++ != 0) {
                sb.append(",");
            }
            sb.append(item.id);
        }
        return sb.toString();
    }

    @Override
    public int getEventId() {
        return 20043;
    }
}
