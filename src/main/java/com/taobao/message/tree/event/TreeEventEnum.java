package com.taobao.message.tree.event;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Only STRUCT_CHANGED gets whole-event handling in TreeEventManagerImpl. Every other type is
 * narrowed node by node.
 */
public enum TreeEventEnum {

    /**
     * struct of tree changed
     */
    STRUCT_CHANGED,

    /**
     * node in tree changed
     */
    @Deprecated
    NODE_CHANGED,

    /**
     * node added to tree
     */
    @Deprecated
    NODE_ADD,

    /**
     * node removed from tree
     */
    @Deprecated
    NODE_REMOVE;

    public static transient volatile IpChange $ipChange;
}
