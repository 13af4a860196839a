/*
 * Pairs a conversation id with a timestamp string. The constructor sets both, and they stay public
 * and mutable.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.set_conv_readed;

import com.android.alibaba.ip.runtime.IpChange;

public class UpConvReadeddata {

    public static transient volatile IpChange $ipChange;
    public String cid;
    public String timeStamp;

    public UpConvReadeddata(String cid, String timeStamp) {
        this.cid = cid;
        this.timeStamp = timeStamp;
    }
}
