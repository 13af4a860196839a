/*
 * Adds a single desc string to the fields inherited from AbstractShareMsgBody. Its getter and
 * setter forward to the static $ipChange dispatcher when one is set, and otherwise read or write
 * the field directly.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;

public class ShareExtraMsgBody extends AbstractShareMsgBody {
    public static transient volatile IpChange $ipChange;

    private String desc;

    public String getDesc() {
        IpChange $ipChange = ShareExtraMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return desc;
    }

    public void setDesc(String desc) {
        IpChange $ipChange = ShareExtraMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }
}
