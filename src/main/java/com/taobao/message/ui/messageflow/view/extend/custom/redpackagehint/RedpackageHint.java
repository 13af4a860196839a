/*
 * Holds the data for a red-packet notice row: an id, a sender and a numeric type, on top of the
 * summary inherited from BaseCustom. RedpackageHintDataHelper fills these fields from a custom
 * message's JSON content. RedpackageHintMessageView reads them when the notice is tapped. Each
 * accessor first checks the static $ipChange hook and, when one is set, forwards the call to it
 * instead of reading or writing the field.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.redpackagehint;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.messageflow.view.extend.custom.anycustom.BaseCustom;

public class RedpackageHint extends BaseCustom {

    /**
     * Static hook shared by all instances; when it is non-null every getter and setter below
     * forwards to it, and the fields are left untouched.
     */
    public static transient volatile IpChange $ipChange;
    private String redpackageId; // 红包id
    private String redpackageSender; // 红包发送方
    private int redpackageType;// 红包类型

    public String getRedpackageId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getRedpackageId.()Ljava/lang/String;", new Object[]{this});
        }

        // Stays null until a setter runs, which is the case when the helper's JSON parsing failed.
        return redpackageId;
    }

    public void setRedpackageId(String redpackageId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRedpackageId.(Ljava/lang/String;)V", new Object[]{this, redpackageId});
            return;
        }

        this.redpackageId = redpackageId;
    }

    public String getRedpackageSender() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getRedpackageSender.()Ljava/lang/String;", new Object[]{this});
        }

        return redpackageSender;
    }

    public void setRedpackageSender(String redpackageSender) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setRedpackageSender.(Ljava/lang/String;)V", new Object[]{this, redpackageSender});
            return;
        }

        this.redpackageSender = redpackageSender;
    }

    public int getRedpackageType() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number)change.ipc$dispatch("getRedpackageType.()I", new Object[]{this})).intValue();
        }

        // Defaults to 0 when never set; the helper also stores 0 when the JSON has no type key.
        return redpackageType;
    }

    public void setRedpackageType(int redpackageType) {
        IpChange change = $ipChange;
        if (change != null) {
            // The int is boxed because the hook takes its arguments as an Object array.
            change.ipc$dispatch("setRedpackageType.(I)V", new Object[]{this, new Integer(redpackageType)});
            return;
        }

        this.redpackageType = redpackageType;
    }
}
