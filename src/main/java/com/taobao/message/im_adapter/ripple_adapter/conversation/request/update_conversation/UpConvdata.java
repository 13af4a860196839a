/*
 * Pairs a conversation id with a map of attributes. The constructor keeps both references as
 * given, so later changes to the caller's map show through.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.update_conversation;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class UpConvdata {
    public static transient volatile IpChange $ipChange;
    public String cid;

    public UpConvdata(String cid, Map<String, Object> attr) {
        this.cid = cid;
        this.attr = attr;
    }

    public Map<String, Object> attr;

}
