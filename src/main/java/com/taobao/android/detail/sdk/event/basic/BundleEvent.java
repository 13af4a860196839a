/*
 * Event with the fixed id 20031 that may carry a node bundle passed to its constructor.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.taobao.android.detail.sdk.model.node.NodeBundle;

import app.core.BaseParamEvent;

public class BundleEvent extends BaseParamEvent {

    private NodeBundle bundle;
    /**
     * Leaves bundle null.
     */
    public BundleEvent(){}

    public BundleEvent(NodeBundle nodeBundle){
        this.bundle = nodeBundle;
    }

    @Override
    public int getEventId() {
        return 20031;
    }
}
