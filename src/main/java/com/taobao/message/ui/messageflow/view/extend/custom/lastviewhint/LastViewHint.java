/*
 * Model behind the last-view-hint list item. On top of the inherited summary and content, it keeps
 * the tip text shown in the item and the custom type code it was built for. Its accessors forward
 * through $ipChange when that hook is set.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.lastviewhint;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.messageflow.view.extend.custom.anycustom.BaseCustom;

public class LastViewHint extends BaseCustom {
    public static transient volatile IpChange $ipChange = null;
    /**
     * JSON key that LastViewHintDataHelper reads from the message body's content to fill lastTip.
     */
    public static final String LASTTIP = "lastTip";
    /**
     * Stays 0 unless set; the data helper sets it only after the content parses as JSON.
     */
    private int customMsgExtType;
    public String lastTip;

    public String getLastTip() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getLastTip.()Ljava/lang/String;", new Object[]{this}) : this.lastTip;
    }

    public void setLastTip(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastTip.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.lastTip = str;
        }
    }

    public int getCustomMsgExtType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCustomMsgExtType.()I", new Object[]{this})).intValue() : this.customMsgExtType;
    }

    public void setCustomMsgExtType(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCustomMsgExtType.(I)V", new Object[]{this, new Integer(i)});
        } else {
            this.customMsgExtType = i;
        }
    }
}
