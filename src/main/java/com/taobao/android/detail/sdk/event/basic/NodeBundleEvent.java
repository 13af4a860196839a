/*
 * Event with id 20031 that stores the NodeBundle passed to its constructor. The no-argument
 * constructor leaves the bundle null.
 */
package com.taobao.android.detail.sdk.event.basic;

import com.taobao.android.detail.sdk.model.node.NodeBundle;

import app.media.BaseDetailEvent;

public class NodeBundleEvent extends BaseDetailEvent {

    private NodeBundle bundle;

    public NodeBundleEvent() {
    }

    public NodeBundleEvent(NodeBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int getEventId() {
        return 20031;
    }
}
