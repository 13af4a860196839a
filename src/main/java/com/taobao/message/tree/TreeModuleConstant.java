/*
 * Shared constants for the tree module: the root parent marker, default names, the two tree kinds
 * and the three event modes.
 */
package com.taobao.message.tree;

import com.android.alibaba.ip.runtime.IpChange;

public final class TreeModuleConstant {
    public static volatile transient IpChange $ipChange;

    /**
     * This is the four-letter string "null", not a null reference.
     */
    public static final String ROOT_PARENT_ID = "null";
    public static final String DEFAULT_SOURCE = "default";
    public static final String COMPUTED_KEY_VIRTUAL = "virtual";

    /**
     * The SQL and native tree kinds are told apart by these int codes.
     */
    public static final int TREE_TYPE_SQL          = 0;
    public static final int TREE_TYPE_NATIVE       = 1;

    public static final int EVENT_MODE_GLOBAL = 0;
    public static final int EVENT_MODE_DIRECT = 1;
    public static final int EVENT_MODE_CONTENT = 2;
}
