/*
 * Builds a coupon-claim event (id 20030) by copying the seller id, the item id and the coupon
 * request and link URLs out of a node bundle.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.taobao.android.detail.sdk.model.node.CouponNode;
import com.taobao.android.detail.sdk.model.node.NodeBundle;

import app.core.BaseParamEvent;

/**
 * 领券事件定义
 *
 */
public class CouponEvent extends BaseParamEvent {

    public String sellerId;
    public String itemId;
    public String mtopUrl;
    public String linkUrl;

    public CouponEvent(NodeBundle nodeBundle){
        // With no bundle or no resource node, every field stays null; any other missing node
        // leaves only its own fields null.
        if(nodeBundle == null || nodeBundle.resourceNode == null){
            return;
        }
        CouponNode couponNode = nodeBundle.resourceNode.couponNode;
        if(nodeBundle.sellerNode != null){
            sellerId = nodeBundle.sellerNode.userId;
        }
        if(nodeBundle.itemNode != null){
            itemId = nodeBundle.itemNode.itemId;
        }
        if(couponNode != null){
            mtopUrl = couponNode.mtopUrl;
            linkUrl = couponNode.linkUrl;
        }
    }

    @Override
    public int getEventId() {
        return 20030;
    }
}
