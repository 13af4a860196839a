/*
 * Holds a shared string constant used as the prefix for conversation node types.
 */
package com.taobao.message.support.conversation;

import com.android.alibaba.ip.runtime.IpChange;

public final class Constant {
    public static transient volatile IpChange $ipChange;

    public final static String NODE_TYPE_CONVERSATION_PREFIX = "conv-";
}
