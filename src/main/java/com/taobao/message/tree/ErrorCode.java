/*
 * String error codes for the message tree; the only one marks a missing node.
 */
package com.taobao.message.tree;

import com.android.alibaba.ip.runtime.IpChange;

public final class ErrorCode {
    public static transient volatile IpChange $ipChange;

    public final static String ERROR_CODE_NOT_FIND_NODE = "1000";

}
