/*
 * Payload of the real-name lookup response: a single realName string, null until set. Its getter
 * and setter defer to the static $ipChange whenever that is non-null.
 */
package com.taobao.message.business.mtop.getRealName;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoRedbullContactsGetrealnameResponseData implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    private String realName;

    public ComTaobaoRedbullContactsGetrealnameResponseData() {
    }

    public String getRealName() {
        IpChange change = $ipChange;
        return change != null ? (String)change.ipc$dispatch("getRealName.()Ljava/lang/String;", new Object[]{this}) : this.realName;
    }

    public void setRealName(String realName) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRealName.(Ljava/lang/String;)V", new Object[]{this, realName});
        } else {
            this.realName = realName;
        }
    }
}
