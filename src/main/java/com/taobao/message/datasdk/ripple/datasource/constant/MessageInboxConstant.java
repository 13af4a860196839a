/*
 * Defines two int codes in the final nested Value class: 1 for the conversation type and 2 for the
 * tag type.
 */
package com.taobao.message.datasdk.ripple.datasource.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class MessageInboxConstant {
    public static transient volatile IpChange $ipChange;

    public static final class Value {
        public static transient volatile IpChange $ipChange;
        public static final int TYPE_CONVERSATION = 1;
        public static final int TYPE_TAG = 2;
    }
}
